/*
 * Drives a mesh warp from a slider, on one of two editor views chosen by the constructor: box if
 * it is set, otherwise transformer. On the first user move while no change is pending, it calls
 * RegionWarp.take with the view's bitmap, frame, matrix values and mesh density. It copies the
 * returned region, origin, grid size and base vertices into the view and marks a change as
 * pending. Every move then redraws that region at amount = progress / max and stores the returned
 * vertices on the view.
 */
package unnamed;

import android.widget.SeekBar;

/**
 * Slider of the tools on BodyShapeTransformer's frame (waist, and height and enhance by mode) and
 * of the hips twin BodyShapeTransformer2: the first move after a commit takes the framed region,
 * each move draws it warped by the progress and leaves the change pending.
 */
public class TransformSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private BodyShapeTransformer transformer;
    /**
     * Non-null only with the third constructor; onProgressChanged checks it first.
     */
    private BodyShapeTransformer2 box;
    /**
     * The warp kind passed to RegionWarp.take: NARROW by default, WIDEN for box.
     */
    private final int mode;
    /**
     * Kept across moves, so later moves redraw the region taken by the first; it is replaced only
     * when no change is pending.
     */
    private RegionWarp warp;

    public TransformSeekBarListener(BodyShapeTransformer transformer) {
        this(transformer, RegionWarp.NARROW);
    }

    public TransformSeekBarListener(BodyShapeTransformer transformer, int mode) {
        this.transformer = transformer;
        this.mode = mode;
    }

    public TransformSeekBarListener(BodyShapeTransformer2 box) {
        this.box = box;
        this.mode = RegionWarp.WIDEN;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by code rather than by the user draws nothing.
        if (!fromUser) {
            return;
        }
        // On a bar with max 100, progress 50 gives amount 0.5.
        float amount = progress / (float) seekBar.getMax();
        if (box != null) {
            moveBox(amount);
            return;
        }
        // While a change is pending, the stored warp is reused, so each move redraws the same
        // taken region instead of warping the result of the last move.
        if (!transformer.hasPendingChange) {
            warp = RegionWarp.take(mode, transformer.editedBitmap, transformer.scaleImage, transformer.overlayLayout, transformer.matrixValues, transformer.meshDensityX, transformer.meshDensityY);
            // take can return null. This move then does nothing and no change is marked pending,
            // so the next move tries again.
            if (warp == null) {
                return;
            }
            // Copies what take computed into the transformer's fields, where the view's own code
            // reads them.
            transformer.cachedBitmap = warp.region;
            transformer.meshLeft = warp.left;
            transformer.meshTop = warp.top;
            transformer.meshWidth = warp.cols;
            transformer.meshHeight = warp.rows;
            transformer.originalVerts = warp.base;
            transformer.hasPendingChange = true;
        }
        // draw paints the warped region on the view's canvas at the given amount and returns the
        // vertices it used, which are kept as transformPoints.
        transformer.transformPoints = warp.draw(transformer.canvas, amount);
        // invalidate makes the image view repaint with the new pixels.
        transformer.scaleImage.invalidate();
    }

    /**
     * Follows the same steps as the transformer branch, through BodyShapeTransformer2's static
     * accessors.
     */
    private void moveBox(float amount) {
        if (!BodyShapeTransformer2.isPendingEdit(box)) {
            warp = RegionWarp.take(mode, BodyShapeTransformer2.getEditedBitmap(box), BodyShapeTransformer2.getScaleImage(box), BodyShapeTransformer2.getTransformBox(box), BodyShapeTransformer2.getMatrixBuffer(box), BodyShapeTransformer2.getMeshDensityX(box), BodyShapeTransformer2.getMeshDensityY(box));
            if (warp == null) {
                return;
            }
            BodyShapeTransformer2.setBackupBitmap(box, warp.region);
            BodyShapeTransformer2.setMeshLeft(box, warp.left);
            BodyShapeTransformer2.setMeshTop(box, warp.top);
            BodyShapeTransformer2.setMeshWidth(box, warp.cols);
            BodyShapeTransformer2.setMeshHeight(box, warp.rows);
            BodyShapeTransformer2.setOriginalVerts(box, warp.base);
            BodyShapeTransformer2.setPendingEdit(box, true);
        }
        BodyShapeTransformer2.setMeshVerts(box, warp.draw(BodyShapeTransformer2.getCanvas(box), amount));
        BodyShapeTransformer2.getScaleImage(box).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
