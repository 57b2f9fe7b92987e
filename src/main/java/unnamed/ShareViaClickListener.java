/*
 * Shares the saved photo by building a send intent that carries its file URI, then letting the
 * user pick the receiving app from the system chooser.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

import java.io.File;

/**
 * Shares the saved photo through the system's app chooser.
 */
public class ShareViaClickListener implements View.OnClickListener {
    private final Share_Activity activity;

    public ShareViaClickListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The wildcard image type lets any app that accepts images appear in the chooser.
        intent.setType("image/*");
        // The path is read when the button is clicked, so whatever AppConfig.savedImagePath holds
        // at that moment is what gets shared.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(AppConfig.savedImagePath)));
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
