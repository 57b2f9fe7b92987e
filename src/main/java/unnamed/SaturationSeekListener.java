/*
 * Drives a saturation filter on the activity's GPUImageView from a seek bar. When a drag starts,
 * it may rebuild the GPUImageView from a capture of the current image, then applies a new
 * saturation filter. Each progress change feeds the filter's adjuster and re-renders. When the
 * drag ends, it marks the activity as adjusted, changed and modified, and clears recreateView, so
 * no rebuild happens until something sets that flag again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.SeekBar;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.CBSSActivity;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class SaturationSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final CBSSActivity activity;

    public SaturationSeekListener(CBSSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The adjuster is fed only when one exists, so progress changes before a filter is applied
        // just re-render.
        if (CBSSActivity.getFilterAdjuster(this.activity) != null) {
            FilterAdjuster.Adjuster adjuster = CBSSActivity.getFilterAdjuster(this.activity).adjuster;
            if (adjuster != null) {
                adjuster.adjust(progress);
            }
        }
        this.activity.gpuImageView.requestRender();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Capturing first bakes the current rendered output into the new view's source image, so
        // the saturation filter applies on top of earlier adjustments.
        if (this.activity.recreateView) {
            Bitmap bitmap = null;
            try {
                bitmap = this.activity.gpuImageView.capture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            this.activity.imageContainer.removeAllViews();
            this.activity.gpuImageView = new GPUImageView(this.activity.getApplicationContext());
            // Setting the ratio from the captured bitmap keeps the rebuilt view at the image's
            // aspect ratio.
            this.activity.gpuImageView.setRatio((float) bitmap.getWidth() / bitmap.getHeight());
            this.activity.gpuImageView.setImage(bitmap);
            this.activity.gpuImageView.requestRender();
            this.activity.imageContainer.addView(this.activity.gpuImageView);
        }
        CBSSActivity.applyFilter(this.activity, HistoryNavigator.createFilter(this.activity, FilterType.SATURATION));
        this.activity.gpuImageView.requestRender();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.isAdjusted = Boolean.valueOf(true);
        this.activity.isChanged = Boolean.valueOf(true);
        this.activity.recreateView = false;
        this.activity.isModified = Boolean.valueOf(true);
    }
}
