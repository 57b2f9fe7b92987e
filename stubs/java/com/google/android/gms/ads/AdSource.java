// Stand-in part of Google Mobile Ads (play-services-ads is not served here): what loads ads.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import unnamed.AdManager;

/**
 * Loads nothing: each load ends, on the main looper, in the failure callback of the listener set
 * by then.
 */
abstract class AdSource {
    AdListener adListener;

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdManager.failureCode());
                }
            }
        });
    }
}
