/*
 * Runs each history load on a new thread: it waits on SaveStepTask.awaitWrites, decodes the named
 * private file and posts the result to the listener with both indexes unchanged, so the listener
 * can tell which step was asked for. createFilter turns each FilterType into a configured GPUImage
 * filter, and logError sends warnings under one tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

/**
 * Loads history steps that the editor and its tools keep as private files, and a few helpers the
 * rest of the code shares.
 */
public final class HistoryNavigator {

    /**
     * Decodes the private file fileName off the UI thread, then hands the bitmap (null when the
     * file is missing or unreadable) to listener on the UI thread with both indexes.
     */
    public static void navigate(final int prevIndex, final int newIndex, final String fileName, final HistoryListener listener, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                // The wait happens here, before the file is opened, so it blocks this worker
                // thread rather than the UI thread.
                SaveStepTask.awaitWrites();
                // A missing step makes openFileInput throw; the catch turns that into a logged
                // warning and a null result, and try-with-resources closes the stream either way.
                try (FileInputStream in = activity.openFileInput(fileName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    logError("history " + fileName, e);
                }
                final Bitmap result = bitmap;
                // The listener is called even when decoding failed, always on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHistoryStateChanged(result, prevIndex, newIndex);
                    }
                });
            }
        }).start();
    }

    /** The filter of a type; the adjust kinds start at the value that leaves the photo as it is. */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // A type with no case here, such as NORMAL, falls to default, a plain GPUImageFilter.
        switch (type) {
            case GRAYSCALE: return new GPUImageSaturationFilter(0f);
            case SEPIA: return new GPUImageSepiaToneFilter(1f);
            case INVERT: return new GPUImageColorInvertFilter();
            case VIVID: return new GPUImageSaturationFilter(1.6f);
            case MUTED: return new GPUImageSaturationFilter(0.5f);
            case BRIGHT: return new GPUImageBrightnessFilter(0.15f);
            case DARK: return new GPUImageBrightnessFilter(-0.15f);
            case HIGH_CONTRAST: return new GPUImageContrastFilter(1.5f);
            case SOFT: return new GPUImageContrastFilter(0.7f);
            // RGB filters scale red, green and blue: WARM raises red by 10% and cuts blue by 15%.
            case WARM: return new GPUImageRGBFilter(1.1f, 1f, 0.85f);
            case COOL: return new GPUImageRGBFilter(0.85f, 1f, 1.15f);
            case ROSE: return new GPUImageRGBFilter(1.15f, 0.9f, 1f);
            case LIME: return new GPUImageRGBFilter(0.9f, 1.15f, 0.85f);
            case GOLD: return new GPUImageRGBFilter(1.2f, 1.05f, 0.7f);
            case OCEAN: return new GPUImageRGBFilter(0.7f, 1f, 1.2f);
            case VINTAGE: return new GPUImageSepiaToneFilter(0.5f);
            case CRISP: return new GPUImageSharpenFilter(1.5f);
            case SHADOW: return new GPUImageVignetteFilter(0.3f);
            case PURPLE: return new GPUImageRGBFilter(1.05f, 0.85f, 1.15f);
            // These five start values match FilterAdjuster at 50% for brightness, contrast,
            // saturation and sharpen, and at 0% for vignette (0.75).
            case BRIGHTNESS: return new GPUImageBrightnessFilter(0f);
            case CONTRAST: return new GPUImageContrastFilter(1f);
            case SATURATION: return new GPUImageSaturationFilter(1f);
            case SHARPEN: return new GPUImageSharpenFilter(0f);
            case VIGNETTE: return new GPUImageVignetteFilter(0.75f);
            default: return new GPUImageFilter();
        }
    }

    public static void logError(String message, Throwable error) {
        // Every warning shares the tag BodyShape and carries the error's stack trace.
        Log.w("BodyShape", message, error);
    }
}
