package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.SplashFirst;

/**
 * Opens the privacy policy page from the splash screen.
 */
public class PrivacyPolicyClick implements View.OnClickListener {
    public final SplashFirst activity;

    public PrivacyPolicyClick(SplashFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.privacyPolicyUrl)));
    }
}
