// Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads is not served here).
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so isLoaded stays false and show has nothing to show.
 */
public final class InterstitialAd extends AdSource {
    public String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    /** Like the SDK, ignored while no ad has loaded. */
    public void show() {
    }
}
