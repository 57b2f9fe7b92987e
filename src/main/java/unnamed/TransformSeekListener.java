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
        BodyShapeTransformView v = view;
        if (!fromUser) {
            return;
        }
        if (!BodyShapeTransformView.isBusy(v)) {
            warp = RegionWarp.take(RegionWarp.NARROW, BodyShapeTransformView.getPreviewBitmap(v), BodyShapeTransformView.getScaleImage(v), BodyShapeTransformView.getTransformLayout(v), BodyShapeTransformView.getCanvasMatrix(v), BodyShapeTransformView.getMaxUndo(v), BodyShapeTransformView.getMinUndo(v));
            if (warp == null) {
                return;
            }
            // commitChange stores startY, startWidth as the place and pivot, startX as the grid.
            BodyShapeTransformView.setResultBitmap(v, warp.region);
            BodyShapeTransformView.setStartY(v, warp.left);
            BodyShapeTransformView.setStartWidth(v, warp.top);
            BodyShapeTransformView.setPivot(v, warp.cols);
            BodyShapeTransformView.setStartX(v, warp.rows);
            BodyShapeTransformView.setSavedMatrix(v, warp.base);
            BodyShapeTransformView.setBusy(v, true);
        }
        BodyShapeTransformView.setLastMatrix(v, warp.draw(BodyShapeTransformView.getCanvas(v), progress / (float) seekBar.getMax()));
        BodyShapeTransformView.getScaleImage(v).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
