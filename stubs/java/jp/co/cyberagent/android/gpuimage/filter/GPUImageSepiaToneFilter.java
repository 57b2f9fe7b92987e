/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

/** The sepia colour matrix mixed with the image's own colours by intensity (0 to 1). */
public class GPUImageSepiaToneFilter extends GPUImageFilter {
    public GPUImageSepiaToneFilter(float intensity) {
        float[] sepia = {0.3588f, 0.7044f, 0.1368f, 0.2990f, 0.5870f, 0.1140f, 0.2392f, 0.4696f, 0.0912f};
        float[] m = colorMatrix.getArray();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                m[row * 5 + col] = intensity * sepia[row * 3 + col] + (row == col ? 1f - intensity : 0f);
            }
        }
    }
}
