/*
 * Stand-in for simplecropview's load request (not served here); see CropImageView.
 */
package unnamed;

import android.graphics.RectF;
import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;

/** What CropImageView.d(uri) hands out; the caller fills it in and passes it to a(uri, ...). */
public class LoadRequest {
    public final CropImageView cropImageView;
    public final Uri uri;
    public boolean useThumbnail;
    public RectF initialFrameRect;
    public float initialFrameScale;

    public LoadRequest(CropImageView cropImageView, Uri uri, float initialFrameScale) {
        this.cropImageView = cropImageView;
        this.uri = uri;
        this.initialFrameScale = initialFrameScale;
    }
}
