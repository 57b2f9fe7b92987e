package unnamed;

import android.app.Dialog;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

import java.io.File;

/**
 * Deletes the saved photo and its media store row, rescans its path and leaves the share screen.
 */
public class DeleteYesListener implements View.OnClickListener {
    private final Share_Activity activity;
    private final Dialog dialog;

    public DeleteYesListener(Share_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File file = new File(AppConfig.savedImagePath);
        file.delete();
        Share_Activity.deleteMediaEntry(activity.getContentResolver(), file);
        activity.scanMediaFile(activity, file.getPath());
        dialog.dismiss();
        activity.finish();
    }
}
