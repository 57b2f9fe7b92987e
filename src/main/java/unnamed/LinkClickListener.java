/*
 * Opens the URL of one link from a LinkAdapter in an external viewer when its view is clicked, but
 * only if AppConfig reports a network connection; otherwise it shows a short toast.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class LinkClickListener implements View.OnClickListener {
    public final LinkAdapter holder;
    public final int position;

    public LinkClickListener(LinkAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (AppConfig.isNetworkConnected(holder.context)) {
            // The position is read at click time, so it must still be a valid index into
            // holder.links when the user clicks.
            Uri uri = Uri.parse(holder.links.get(position).url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Both flags are set so the started viewer clears the top of its stack and starts in a
            // cleared task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            holder.context.startActivity(intent);
        } else {
            Toast.makeText(holder.context, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
