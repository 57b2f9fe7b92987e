/*
 * Stand-in for simplecropview's load callback (not served here); see CropImageView.
 */
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {
    /** The photo is loaded and framed. */
    void onSuccess();

    void onError(Throwable e);
}
