package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * Home screen's native ad requests: with no ad, the placeholder gives up its room.
 */
public class HomeAdListener extends com.google.android.gms.ads.AdListener {
    public final MainActivity activity;

    public HomeAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        MainActivity.getSplashAdContainer(activity).setVisibility(View.GONE);
    }
}
