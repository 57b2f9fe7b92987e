package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Rate dialog, rate now: opens the app's store page and records the rating under prefKey, the
 * key whose presence keeps onCreate from posting the dialog again.
 */
public class RateNowListener implements View.OnClickListener {
    private final Share_Activity activity;
    private final Dialog dialog;

    public RateNowListener(Share_Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Share_Activity.accessSetPrefsEditor(activity, Share_Activity.accessPrefs(activity).edit());
        Share_Activity.accessPrefsEditor(activity).putBoolean(activity.prefKey, true).commit();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storePageUrl + activity.getPackageName())));
    }
}
