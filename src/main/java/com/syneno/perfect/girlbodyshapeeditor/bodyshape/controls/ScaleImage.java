package com.syneno.perfect.girlbodyshapeeditor.bodyshape.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The editor's photo view: pinch zooms and drags move the image through its image matrix, and
 * resetScale fits it back into the view.
 */
public class ScaleImage extends AppCompatImageView {
    public Matrix matrix = new Matrix();
    public float[] values = new float[9];
    public float lastX, lastY;
    public ScaleGestureDetector scaleDetector;
    public ScaleListener scaleListener;

    public ScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new PinchListener());
    }

    public void setOnScaleAndMoveInterface(ScaleListener listener) {
        this.scaleListener = listener;
    }

    /**
     * A bitmap of another size than the one shown is fitted anew; one of the same size keeps the
     * zoom, so a tool's preview stays where the user moved it.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        Drawable old = getDrawable();
        boolean resized = old == null || old.getIntrinsicWidth() != bm.getWidth() || old.getIntrinsicHeight() != bm.getHeight();
        super.setImageBitmap(bm);
        if (resized) {
            resetScale();
        }
    }

    /**
     * Fits the whole image into the view, centred.
     */
    public void resetScale() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetScale();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // One finger drags; two fingers are handled by the pinch listener.
                if (event.getPointerCount() == 1) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    changed();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The drag goes on from the finger that stays down.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(keep);
                y = event.getY(keep);
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /**
     * Shows the new matrix and tells the listener its scale and translation.
     */
    public void changed() {
        setImageMatrix(matrix);
        if (scaleListener != null) {
            matrix.getValues(values);
            scaleListener.onScaleAndMove(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]);
        }
    }

    /**
     * Hears of every zoom or drag step: the image's scale on x and y and its offset in the view.
     */
    public interface ScaleListener {
        void onScaleAndMove(float scaleX, float scaleY, float dx, float dy);
    }

    class PinchListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            changed();
            return true;
        }
    }
}
