// Stand-in for Google Mobile Ads' NativeAppInstallAdView (play-services-ads is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The layout root of an app-install ad.
 */
public final class NativeAppInstallAdView extends NativeAdView {
    public NativeAppInstallAd nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the ad to this filled layout. */
    public void setNativeAd(NativeAppInstallAd ad) {
        nativeAd = ad;
    }
}
