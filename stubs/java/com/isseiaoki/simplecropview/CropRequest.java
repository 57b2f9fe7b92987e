/*
 * Stand-in for simplecropview's crop request (not served here); see CropImageView.
 */
package com.isseiaoki.simplecropview;

import android.net.Uri;

/**
 * What CropImageView.crop(uri) hands out: the photo to crop (sourceUri) and the output sizes; an
 * output width or height of 0 leaves the view's own, max sizes of 0 set no limit.
 */
public class CropRequest {
    public final CropImageView cropImageView;
    public final Uri sourceUri;
    public int outputWidth;
    public int outputHeight;
    public int outputMaxWidth;
    public int outputMaxHeight;

    public CropRequest(CropImageView cropImageView, Uri sourceUri) {
        this.cropImageView = cropImageView;
        this.sourceUri = sourceUri;
    }
}
