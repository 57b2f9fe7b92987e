/*
 * When a native ad loads, inflates the unified ad view, has the share activity fill it with the
 * ad's content, and sets it as the only child of the ad placeholder.
 */
package unnamed;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shows a loaded native ad in the share screen's placeholder, in place of any earlier one.
 */
public class UnifiedNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final Share_Activity activity;

    public UnifiedNativeAdListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // A null root is used because the view is attached to the placeholder below, where addView
        // gives it the FrameLayout's default layout params.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        Share_Activity.accessPopulateUnifiedNativeAd(activity, ad, adView);
        FrameLayout placeholder = Share_Activity.accessAdPlaceholder(activity);
        // Without removeAllViews, each later load would add another ad view to the same frame.
        placeholder.removeAllViews();
        placeholder.addView(adView);
    }
}
