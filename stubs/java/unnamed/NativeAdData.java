// Stand-in part of Google Mobile Ads (play-services-ads is not served here): a native ad.
package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The base of the app-install ad format; ImageAsset, which both ad formats use, is one of an ad's
 * images (icon or main image).
 */
public abstract class NativeAdData {
    public static final class ImageAsset {
        public final Drawable drawable;

        public ImageAsset(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
