// Stand-in part of Google Mobile Ads (play-services-ads is not served here): an app-install ad.
package com.google.android.gms.ads.formats;

/**
 * A native ad for an app to install.
 */
public abstract class NativeAppInstallAd extends NativeAd {
    public abstract String getHeadline();

    /** Gets each app-install ad an AdLoader loads. */
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
