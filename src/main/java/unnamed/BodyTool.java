package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.controls.ScaleImage;

/**
 * Refine: a drag on the photo pushes the pixels under a round brush along it; the refine slider
 * sets the brush size. Each drag is one step of BodyShapeTransformer's history, its mesh spread
 * over the whole photo.
 */
public class BodyTool extends BodyShapeTransformer {
    public float lastX, lastY, radius;

    @SuppressLint("ClickableViewAccessibility")
    public BodyTool(Bitmap bitmap, BodyShapeEditActivity activity, ScaleImage scaleImage) {
        super(bitmap, activity, scaleImage);
        // The frame's layer, without its handles and over the whole photo, takes the drags.
        overlayLayout.removeAllViews();
        overlayLayout.setLayoutParams(new ConstraintLayout.LayoutParams(imageWidth, imageHeight));
        overlayLayout.setTranslationX(0);
        overlayLayout.setTranslationY(0);
        overlayLayout.setOnTouchListener(new BrushListener());
        seekBar.setOnSeekBarChangeListener(null);
        seekbarContainer.setVisibility(View.GONE);
        seekBar = activity.refineSeekBar;
        seekBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mCancelButton) {
            seekBar.setVisibility(View.GONE);
        }
        super.onClick(v);
    }

    @Override
    public void onPanelClosed(boolean saved) {
        seekBar.setVisibility(View.GONE);
        super.onPanelClosed(saved);
    }

    /**
     * Moves the mesh points inside the brush at lastX, lastY toward x, y, most at its middle. Long
     * moves go in parts of at most half the brush, so the mesh does not fold; the border stays.
     */
    private void push(float x, float y) {
        float dx = x - lastX, dy = y - lastY;
        int parts = (int) Math.ceil(Math.hypot(dx, dy) / (radius / 2));
        for (int p = 0; p < parts; p++) {
            float cx = lastX + dx * p / parts, cy = lastY + dy * p / parts;
            for (int j = 1; j < meshHeight; j++) {
                for (int i = 1; i < meshWidth; i++) {
                    int k = (j * (meshWidth + 1) + i) * 2;
                    float ex = transformPoints[k] - cx, ey = transformPoints[k + 1] - cy;
                    float d = 1 - (ex * ex + ey * ey) / (radius * radius);
                    if (d > 0) {
                        transformPoints[k] += dx / parts * d * d;
                        transformPoints[k + 1] += dy / parts * d * d;
                    }
                }
            }
        }
        lastX = x;
        lastY = y;
    }

    /**
     * Down takes the photo as the step's region on a fresh mesh and the brush radius (up to a
     * quarter of the width), each move pushes and redraws it, up commits the step. A brush of
     * size 0 does nothing.
     */
    class BrushListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent e) {
            int[] at = RegionWarp.toBitmap(scaleImage, matrixValues, editedBitmap, e.getX(), e.getY(), 0, 0);
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (seekBar.getProgress() == 0) {
                        break;
                    }
                    int w = editedBitmap.getWidth(), h = editedBitmap.getHeight();
                    cachedBitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, false);
                    meshLeft = meshTop = 0;
                    meshWidth = meshDensityX * 2;
                    meshHeight = Math.max(1, meshWidth * h / w);
                    transformPoints = RegionWarp.grid(w, h, meshWidth, meshHeight);
                    hasPendingChange = true;
                    radius = seekBar.getProgress() / (float) seekBar.getMax() * w / 4;
                    lastX = at[0];
                    lastY = at[1];
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (hasPendingChange) {
                        push(at[0], at[1]);
                        RegionWarp.draw(canvas, cachedBitmap, meshWidth, meshHeight, transformPoints, 0, 0);
                        scaleImage.invalidate();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // saveHistory puts the slider back to 0 as after a warp; the brush keeps its size.
                    int size = seekBar.getProgress();
                    saveHistory();
                    seekBar.setProgress(size);
                    break;
            }
            return true;
        }
    }
}
