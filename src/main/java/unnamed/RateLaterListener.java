package unnamed;

import android.app.Dialog;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Rate dialog, later: records the answer under prefKey so the dialog rests, and sets
 * Counter_Later_Now to 5, so the fifth opening after this clears "mypref" and asks again.
 */
public class RateLaterListener implements View.OnClickListener {
    private final Share_Activity activity;
    private final Dialog dialog;

    public RateLaterListener(Share_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Share_Activity.accessSetPrefsEditor(activity, Share_Activity.accessPrefs(activity).edit());
        Share_Activity.accessPrefsEditor(activity).putBoolean(activity.prefKey, false).putInt("Counter_Later_Now", 5).commit();
    }
}
