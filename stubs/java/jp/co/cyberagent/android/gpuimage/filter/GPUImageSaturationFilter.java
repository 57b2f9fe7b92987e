/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    public GPUImageSaturationFilter(float saturation) {
        setSaturation(saturation);
    }

    /** 0 is grey, 1 the image as it is. */
    public void setSaturation(float saturation) {
        colorMatrix.setSaturation(saturation);
    }
}
