package unnamed;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Once the share screen ad's video has played to its end, a fresh ad is asked for the same place.
 */
public class VideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    public final Share_Activity activity;

    public VideoLifecycleCallback(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoEnd() {
        new AdLoader.Builder(activity, AppConfig.shareNativeAdId).forUnifiedNativeAd(new UnifiedNativeAdListener(activity))
                .withAdListener(new ShareAdListener(activity)).build().loadAd(new AdRequest.Builder().build());
    }
}
