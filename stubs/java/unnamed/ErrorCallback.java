/*
 * Stand-in for simplecropview's crop callback (not served here); see CropImageView.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ErrorCallback {
    /** The framed part of the photo, at the output size. */
    void onCropped(Bitmap cropped);

    void onError(Throwable e);
}
