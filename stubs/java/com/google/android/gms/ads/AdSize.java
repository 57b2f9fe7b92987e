// Stand-in for Google Mobile Ads' AdSize (play-services-ads is not served here).
package com.google.android.gms.ads;

import android.view.ViewGroup;

/**
 * A banner size as layout dimensions: the smart banner spans the width and wraps its height.
 */
public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public final int width;
    public final int height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
