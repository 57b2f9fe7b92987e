// Stand-in for Google Mobile Ads' UnifiedNativeAdView (play-services-ads is not served here).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The layout root of a unified native ad, with its media, price and store views.
 */
public final class UnifiedNativeAdView extends NativeAdView {
    public MediaView mediaView;
    public View priceView, storeView;
    public UnifiedNativeAd nativeAd;

    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public void setPriceView(View view) {
        priceView = view;
    }

    public View getPriceView() {
        return priceView;
    }

    public void setStoreView(View view) {
        storeView = view;
    }

    public View getStoreView() {
        return storeView;
    }

    /** Binds the ad to this filled layout. */
    public void setNativeAd(UnifiedNativeAd ad) {
        nativeAd = ad;
    }
}
