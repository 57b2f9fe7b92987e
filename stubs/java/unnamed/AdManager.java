// Stand-in for Google Mobile Ads' start (MobileAds.initialize); play-services-ads is not served here.
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * Starts the ad SDK. Requests made before the start fail as internal errors, later ones as no fill.
 */
public final class AdManager {
    public static AdConfig config;

    public static void init(Context context, AdConfig adConfig) {
        config = adConfig;
    }

    public static int failureCode() {
        return config == null ? AdRequest.ERROR_CODE_INTERNAL_ERROR : AdRequest.ERROR_CODE_NO_FILL;
    }
}
