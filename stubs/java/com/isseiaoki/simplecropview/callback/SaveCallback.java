/*
 * Stand-in for simplecropview's save callback (not served here); see CropImageView.
 */
package com.isseiaoki.simplecropview.callback;

import android.net.Uri;

public interface SaveCallback {
    /** The crop is written at savedUri. */
    void onSuccess(Uri savedUri);

    void onError(Throwable e);
}
