/*
 * Maps a tap in the creations list to a stored path and opens the share screen on it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syneno.perfect.girlbodyshapeeditor.MyCreationActivity;
import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * A tapped creation opens on the share screen, which shows AppConfig.savedImagePath.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MyCreationActivity activity;

    public ItemClickListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This must run before startActivity, because the share screen finds the photo only
        // through this shared field. Position indexes creationList directly, so the list's rows
        // must follow its order.
        AppConfig.savedImagePath = AppConfig.creationList.get(position);
        activity.startActivity(new Intent(activity, Share_Activity.class));
    }
}
