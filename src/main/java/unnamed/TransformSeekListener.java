package unnamed;

import android.widget.SeekBar;

/**
 * Slider of the waist twin BodyShapeTransformView: the first move after a commit takes the framed
 * region, each move draws it narrowed toward its centre line and leaves the change pending.
 */
public class TransformSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final BodyShapeTransformView view;
    private RegionWarp warp;

    public TransformSeekListener(BodyShapeTransformView view) {
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (!BodyShapeTransformView.isBusy(view)) {
            warp = RegionWarp.take(RegionWarp.NARROW, BodyShapeTransformView.getPreviewBitmap(view), BodyShapeTransformView.getScaleImage(view), BodyShapeTransformView.getTransformLayout(view), BodyShapeTransformView.getCanvasMatrix(view), BodyShapeTransformView.getMaxUndo(view), BodyShapeTransformView.getMinUndo(view));
            if (warp == null) {
                return;
            }
            // commitChange stores startY, startWidth as the place and pivot, startX as the grid.
            BodyShapeTransformView.setResultBitmap(view, warp.region);
            BodyShapeTransformView.setStartY(view, warp.left);
            BodyShapeTransformView.setStartWidth(view, warp.top);
            BodyShapeTransformView.setPivot(view, warp.cols);
            BodyShapeTransformView.setStartX(view, warp.rows);
            BodyShapeTransformView.setSavedMatrix(view, warp.base);
            BodyShapeTransformView.setBusy(view, true);
        }
        BodyShapeTransformView.setLastMatrix(view, warp.draw(BodyShapeTransformView.getCanvas(view), progress / (float) seekBar.getMax()));
        BodyShapeTransformView.getScaleImage(view).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
