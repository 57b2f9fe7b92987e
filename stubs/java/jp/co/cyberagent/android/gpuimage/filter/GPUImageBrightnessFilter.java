/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public GPUImageBrightnessFilter(float brightness) {
        setBrightness(brightness);
    }

    /** -1 to 1, added to each channel; 0 leaves the image as it is. */
    public void setBrightness(float brightness) {
        setScale(1f, 1f, 1f, brightness * 255f);
    }
}
