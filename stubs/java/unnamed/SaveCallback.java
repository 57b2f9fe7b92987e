/*
 * Stand-in for simplecropview's save callback (not served here); see CropImageView.
 */
package unnamed;

import android.net.Uri;

public interface SaveCallback {
    /** The crop is written at savedUri. */
    void loadSavedImage(Uri savedUri);

    void onError(Throwable e);
}
