/*
 * Stand-in for simplecropview's crop request (not served here); see CropImageView.
 */
package unnamed;

import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * What CropImageView.b(uri) hands out: the photo to crop (saveUri) and the output sizes, where 0
 * leaves the view's own.
 */
public class CropRequest {
    public final CropImageView cropImageView;
    public final Uri saveUri;
    public int outputWidth;
    public int outputHeight;
    public int maxWidth;
    public int maxHeight;

    public CropRequest(CropImageView cropImageView, Uri saveUri) {
        this.cropImageView = cropImageView;
        this.saveUri = saveUri;
    }
}
