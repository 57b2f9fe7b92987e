/*
 * The ads SDK calls this with each loaded native ad. It inflates the ad layout, lets MainActivity
 * fill it from the ad, then swaps it into the placeholder frame.
 */
package unnamed;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syneno.perfect.girlbodyshapeeditor.MainActivity;
import com.syneno.perfect.girlbodyshapeeditor.R;

/**
 * Shows a loaded native ad in the home screen's placeholder, in place of any earlier one.
 */
public class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MainActivity activity;

    public NativeAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The layout is inflated with no parent, so its root layout params are dropped; addView
        // below attaches it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        MainActivity.bindNativeAd(activity, ad, adView);
        FrameLayout placeholder = MainActivity.getSplashAdContainer(activity);
        // Clearing first keeps only one ad in the frame when loads repeat.
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
