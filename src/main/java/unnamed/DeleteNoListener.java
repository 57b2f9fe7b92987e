/*
 * Dismisses the dialog passed in and does nothing else on a click; the activity given to the
 * constructor is not kept.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Keeps the photo and closes the delete confirmation.
 */
public class DeleteNoListener implements View.OnClickListener {
    private final Dialog dialog;

    public DeleteNoListener(Share_Activity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
