// Stand-in for Google Mobile Ads' NativeAppInstallAdView (play-services-ads is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.AppInstallAdData;

/**
 * The layout root of an app-install ad.
 */
public final class NativeAppInstallAdView extends NativeAdView {
    public AppInstallAdData nativeAd;

    public NativeAppInstallAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Binds the ad to this filled layout. */
    public void setNativeAd(AppInstallAdData ad) {
        nativeAd = ad;
    }
}
