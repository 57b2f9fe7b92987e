package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * Home screen: opens the privacy policy page.
 */
public class PrivacyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyPolicyUrl)));
    }
}
