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
        BodyShapeTransformController c = controller;
        if (!fromUser) {
            return;
        }
        if (!BodyShapeTransformController.isChangePending(c)) {
            warp = RegionWarp.take(RegionWarp.WIDEN, BodyShapeTransformController.getWorkingBitmap(c), BodyShapeTransformController.getImageView(c), BodyShapeTransformController.getTransformLayout(c), BodyShapeTransformController.getMatrixValues(c), BodyShapeTransformController.getCropMargin(c), BodyShapeTransformController.getEdgeSize(c));
            if (warp == null) {
                return;
            }
            // commitChange stores anchorY, anchorWidth as the place and anchorHeight, anchorX as
            // the grid.
            BodyShapeTransformController.setCachedBitmap(c, warp.region);
            BodyShapeTransformController.setAnchorY(c, warp.left);
            BodyShapeTransformController.setAnchorWidth(c, warp.top);
            BodyShapeTransformController.setAnchorHeight(c, warp.cols);
            BodyShapeTransformController.setAnchorX(c, warp.rows);
            BodyShapeTransformController.setSavedMesh(c, warp.base);
            BodyShapeTransformController.setPendingChange(c, true);
        }
        BodyShapeTransformController.setCurrentMesh(c, warp.draw(BodyShapeTransformController.getCanvas(c), progress / (float) seekBar.getMax()));
        BodyShapeTransformController.getImageView(c).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
