/*
 * Chooses, by the filter's runtime class, one of five setters and wraps it in a linear mapping
 * from slider percentage to that filter's parameter. The choice is made once in the constructor,
 * so later slider moves only call adjust.
 */
package unnamed;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Sets an adjust filter's value from a slider percentage (0 to 100); adjuster is null for a filter
 * with no value to set.
 */
public class FilterAdjuster {
    public final Adjuster adjuster;

    public FilterAdjuster(final GPUImageFilter filter) {
        if (filter instanceof GPUImageSaturationFilter) {
            adjuster = p -> ((GPUImageSaturationFilter) filter).setSaturation(range(p, 0f, 2f));
        } else if (filter instanceof GPUImageBrightnessFilter) {
            adjuster = p -> ((GPUImageBrightnessFilter) filter).setBrightness(range(p, -1f, 1f));
        } else if (filter instanceof GPUImageContrastFilter) {
            adjuster = p -> ((GPUImageContrastFilter) filter).setContrast(range(p, 0f, 2f));
        } else if (filter instanceof GPUImageSharpenFilter) {
            adjuster = p -> ((GPUImageSharpenFilter) filter).setSharpness(range(p, -4f, 4f));
        } else if (filter instanceof GPUImageVignetteFilter) {
            // The range runs downward: 0 gives a vignette start of 0.75 and 100 gives 0, so
            // raising the slider lowers the start value.
            adjuster = p -> ((GPUImageVignetteFilter) filter).setVignetteStart(range(p, 0.75f, 0f));
        } else {
            adjuster = null;
        }
    }

    /**
     * Linear interpolation with no clamping: range(25, -1f, 1f) = -1 + 2 × 25 / 100 = -0.5;
     * percentages outside 0 to 100 go past the ends.
     */
    static float range(int percentage, float start, float end) {
        return start + (end - start) * percentage / 100f;
    }

    public interface Adjuster {
        void adjust(int percentage);
    }
}
