package unnamed;

import android.widget.SeekBar;

/**
 * Slider of the tools on BodyShapeTransformer's frame (waist, and height and enhance by mode) and
 * of the hips twin BodyShapeTransformer2: the first move after a commit takes the framed region,
 * each move draws it warped by the progress and leaves the change pending.
 */
public class TransformSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private BodyShapeTransformer transformer;
    private BodyShapeTransformer2 box;
    private final int mode;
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
        if (!fromUser) {
            return;
        }
        float amount = progress / (float) seekBar.getMax();
        if (box != null) {
            moveBox(amount);
            return;
        }
        BodyShapeTransformer t = transformer;
        if (!t.hasPendingChange) {
            warp = RegionWarp.take(mode, t.editedBitmap, t.scaleImage, t.overlayLayout, t.matrixValues, t.maxSize, t.minSize);
            if (warp == null) {
                return;
            }
            // saveHistory stores cropTop, cropRight as the place and lastTouchIndex, cropLeft as
            // the grid.
            t.cachedBitmap = warp.region;
            t.cropTop = warp.left;
            t.cropRight = warp.top;
            t.lastTouchIndex = warp.cols;
            t.cropLeft = warp.rows;
            t.matrixBackup = warp.base;
            t.hasPendingChange = true;
        }
        t.transformPoints = warp.draw(t.canvas, amount);
        t.scaleImage.invalidate();
    }

    private void moveBox(float amount) {
        BodyShapeTransformer2 b = box;
        if (!BodyShapeTransformer2.isPendingEdit(b)) {
            warp = RegionWarp.take(mode, BodyShapeTransformer2.getEditedBitmap(b), BodyShapeTransformer2.getScaleImage(b), BodyShapeTransformer2.getTransformBox(b), BodyShapeTransformer2.getMatrixBuffer(b), BodyShapeTransformer2.getMeshDensityX(b), BodyShapeTransformer2.getMeshDensityY(b));
            if (warp == null) {
                return;
            }
            BodyShapeTransformer2.setBackupBitmap(b, warp.region);
            BodyShapeTransformer2.setMeshLeft(b, warp.left);
            BodyShapeTransformer2.setMeshTop(b, warp.top);
            BodyShapeTransformer2.setMeshWidth(b, warp.cols);
            BodyShapeTransformer2.setMeshHeight(b, warp.rows);
            BodyShapeTransformer2.setOriginalVerts(b, warp.base);
            BodyShapeTransformer2.setPendingEdit(b, true);
        }
        BodyShapeTransformer2.setMeshVerts(b, warp.draw(BodyShapeTransformer2.getCanvas(b), amount));
        BodyShapeTransformer2.getScaleImage(b).invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
