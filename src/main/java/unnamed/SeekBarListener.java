package unnamed;

import android.widget.SeekBar;

/**
 * Hips slider: the first move after a commit takes the framed region, each move draws it widened
 * from its centre line by the progress and leaves the change pending.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final BodyShapeTransformController controller;
    private RegionWarp warp;

    public SeekBarListener(BodyShapeTransformController controller) {
        this.controller = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (!BodyShapeTransformController.isChangePending(controller)) {
            warp = RegionWarp.take(RegionWarp.WIDEN, BodyShapeTransformController.getWorkingBitmap(controller), BodyShapeTransformController.getImageView(controller), BodyShapeTransformController.getTransformLayout(controller), BodyShapeTransformController.getMatrixValues(controller), BodyShapeTransformController.getCropMargin(controller), BodyShapeTransformController.getEdgeSize(controller));
            if (warp == null) {
                return;
            }
            // commitChange stores anchorY, anchorWidth as the place and anchorHeight, anchorX as
            // the grid.
            BodyShapeTransformController.setCachedBitmap(controller, warp.region);
            BodyShapeTransformController.setAnchorY(controller, warp.left);
            BodyShapeTransformController.setAnchorWidth(controller, warp.top);
            BodyShapeTransformController.setAnchorHeight(controller, warp.cols);
            BodyShapeTransformController.setAnchorX(controller, warp.rows);
            BodyShapeTransformController.setSavedMesh(controller, warp.base);
            BodyShapeTransformController.setPendingChange(controller, true);
        }
        BodyShapeTransformController.setCurrentMesh(controller, warp.draw(BodyShapeTransformController.getCanvas(controller), progress / (float) seekBar.getMax()));
        BodyShapeTransformController.getImageView(controller).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
