/*
 * Takes any activity as host. Each click hands AppConfig.privacyPolicyUrl to whichever app handles
 * viewing that URI.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the privacy policy page (splash and home screens).
 */
public class PrivacyPolicyClick implements View.OnClickListener {
    public final Activity activity;

    public PrivacyPolicyClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The URL is parsed on each click, so a changed AppConfig value takes effect on the next
        // tap.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyPolicyUrl)));
    }
}
