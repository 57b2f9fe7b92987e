package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.syneno.perfect.girlbodyshapeeditor.MainActivity;
import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.SplashFirst;

/**
 * The splash consent: with the box ticked, stores it so later starts skip this step and moves on
 * to the home screen, through the interstitial when one has loaded; unticked, asks to accept.
 */
public class BottomLayoutClick implements View.OnClickListener {
    public final SplashFirst activity;

    public BottomLayoutClick(SplashFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!SplashFirst.getCheckBox(activity).isChecked()) {
            Toast.makeText(activity, R.string.accept_privacy_policy, Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreferences.Editor editor = SplashFirst.getPrefsEditor(activity);
        editor.putString("key", "true");
        editor.commit();
        InterstitialAd interstitialAd = SplashFirst.getInterstitialAd(activity);
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        }
    }
}
