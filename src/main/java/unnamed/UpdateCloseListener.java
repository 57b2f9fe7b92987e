/*
 * Dismisses the dialog it was built with when its view is clicked; of the constructor arguments,
 * only that dialog is kept.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * Update dialog, close: dismisses it.
 */
public class UpdateCloseListener implements View.OnClickListener {
    public final Dialog dialog;

    public UpdateCloseListener(MainActivity.VersionCheckTask task, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
