/*
 * Stand-in for simplecropview's crop callback (not served here); see CropImageView.
 */
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    /** The framed part of the photo, at the output size. */
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
