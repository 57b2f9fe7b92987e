/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    public GPUImageContrastFilter(float contrast) {
        setContrast(contrast);
    }

    /** Spreads each channel away from mid grey by contrast; 1 leaves the image as it is. */
    public void setContrast(float contrast) {
        setScale(contrast, contrast, contrast, 127.5f * (1f - contrast));
    }
}
