/*
 * Stand-in for simplecropview's load callback (not served here); see CropImageView.
 */
package unnamed;

public interface LoadCallback {
    /** The photo is loaded and framed. */
    void onFrameReady();

    void onError(Throwable e);
}
