// Stand-in part of Google Mobile Ads (play-services-ads is not served here): a unified native ad.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

/**
 * A unified native ad: the texts the layout shows and the controller of its video.
 */
public abstract class UnifiedNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract VideoController getVideoController();

    /** Gets each unified native ad an AdLoader loads. */
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
