// Stand-in part of Google Mobile Ads (play-services-ads is not served here): a native ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * The base of the app-install ad format; Image, which both ad formats use, is one of an ad's
 * images (icon or main image).
 */
public abstract class NativeAd {
    public static final class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
