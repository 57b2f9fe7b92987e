package unnamed;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * Once the home ad's video has played to its end, a fresh ad is asked for the same place.
 */
public class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final MainActivity activity;

    public AdVideoCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        new AdLoader.Builder(activity, AppConfig.nativeAdUnitId).forUnifiedNativeAd(new NativeAdLoadListener(activity))
                .withAdListener(new HomeAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }
}
