/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

/** Multiplies red, green and blue by their own factors. */
public class GPUImageRGBFilter extends GPUImageFilter {
    public GPUImageRGBFilter(float red, float green, float blue) {
        setScale(red, green, blue, 0f);
    }
}
