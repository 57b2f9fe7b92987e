/*
 * Stand-in for simplecropview's load request (not served here); see CropImageView.
 */
package com.isseiaoki.simplecropview;

import android.graphics.RectF;
import android.net.Uri;

/** What CropImageView.load(uri) hands out; the caller fills it in and passes it to loadAsync. */
public class LoadRequest {
    public final CropImageView cropImageView;
    public final Uri sourceUri;
    public boolean useThumbnail;
    public RectF initialFrameRect;
    public float initialFrameScale;

    public LoadRequest(CropImageView cropImageView, Uri sourceUri, float initialFrameScale) {
        this.cropImageView = cropImageView;
        this.sourceUri = sourceUri;
        this.initialFrameScale = initialFrameScale;
    }
}
