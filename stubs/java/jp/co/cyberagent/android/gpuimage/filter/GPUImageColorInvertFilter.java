/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorInvertFilter extends GPUImageFilter {
    public GPUImageColorInvertFilter() {
        setScale(-1f, -1f, -1f, 255f);
    }
}
