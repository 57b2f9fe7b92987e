package unnamed;

import android.content.Intent;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;
import com.syneno.perfect.girlbodyshapeeditor.SplashFirst;

/**
 * The splash interstitial: once the user closes it, the home screen opens.
 */
public class InterstitialListener extends com.google.android.gms.ads.AdListener {
    public final SplashFirst activity;

    public InterstitialListener(SplashFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
