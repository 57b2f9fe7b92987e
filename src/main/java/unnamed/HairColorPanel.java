/*
 * Builds a hair-colour session around one source bitmap: an editable copy, an empty mask of the
 * same size, canvases on both, the swatch row in the bottom bar, and the cancel, done and touch
 * listeners. Each touch draws a stroke into the mask, then rebuilds the copy from the source with
 * the mask blended in OVERLAY mode. onPanelClosed undoes the view changes, detaches the listeners
 * and recycles the two bitmaps it made, so the object can't be used after that.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.controls.ScaleImage;

/**
 * Hair colour: a finger paints the chosen colour into a mask, which is laid over a copy of the
 * photo so the hair keeps its light and shade. The slider sets the brush size. Done keeps the
 * copy as a new version, cancel drops it.
 */
public class HairColorPanel implements BodyShapeEditActivity.PanelCallback, View.OnClickListener, View.OnTouchListener {
    public final BodyShapeEditActivity activity;
    public final ScaleImage scaleImage;
    public final Bitmap originalBitmap;
    public final Bitmap editedBitmap;
    public final Bitmap maskBitmap;
    public final Canvas canvas;
    public final Canvas maskCanvas;
    public final Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint blend = new Paint();
    public final ViewGroup bottomUtils;
    public final View colorBar;
    public final SeekBar seekBar;
    public float lastX, lastY;

    @SuppressLint("ClickableViewAccessibility")
    public HairColorPanel(Bitmap bitmap, BodyShapeEditActivity activity, ScaleImage scaleImage) {
        this.originalBitmap = bitmap;
        this.activity = activity;
        this.scaleImage = scaleImage;
        // The source is never drawn on; every repaint starts again from it, so strokes do not pile
        // up on the copy.
        editedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // A new ARGB_8888 bitmap starts fully transparent, so unpainted areas leave the photo
        // unchanged under the OVERLAY blend.
        maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(editedBitmap);
        maskCanvas = new Canvas(maskBitmap);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeJoin(Paint.Join.ROUND);
        brush.setColor(Color.parseColor("#5A3214"));
        blend.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));

        bottomUtils = activity.bottomUtils;
        colorBar = LayoutInflater.from(activity).inflate(R.layout.color_swatches, bottomUtils, false);
        // The cast needs ConstraintLayout params, which inflate gives only when bottomUtils is a
        // ConstraintLayout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) colorBar.getLayoutParams();
        params.topToBottom = R.id.saveCloseContainer;
        bottomUtils.addView(colorBar);
        // Every child of the swatch row becomes a colour button, and onClick parses its tag as a
        // colour, so every child needs a tag Color.parseColor accepts.
        for (int i = 0; i < ((ViewGroup) colorBar).getChildCount(); i++) {
            ((ViewGroup) colorBar).getChildAt(i).setOnClickListener(this);
        }
        seekBar = activity.findViewById(R.id.SWTI_seekbar);
        seekBar.setProgress(50);
        activity.findViewById(R.id.mCancelButton).setOnClickListener(this);
        activity.findViewById(R.id.mDoneButton).setOnClickListener(this);
        scaleImage.setOnTouchListener(this);
        scaleImage.setImageBitmap(editedBitmap);
        show(true);
    }

    /**
     * The tool bar with the colours takes the place of the tabs, the top bar and undo/redo.
     */
    public void show(boolean open) {
        int tool = open ? View.VISIBLE : View.GONE;
        int editor = open ? View.GONE : View.VISIBLE;
        bottomUtils.setVisibility(tool);
        activity.findViewById(R.id.seekbarWithTwoIcon).setVisibility(tool);
        activity.findViewById(R.id.saveCloseContainer).setVisibility(tool);
        BodyShapeEditActivity.getMainMenuLayout(activity).setVisibility(editor);
        activity.topUtils.setVisibility(editor);
        // Undo and redo step through the editor's versions, whose bitmap this panel paints from.
        activity.undoButton.setVisibility(editor);
        activity.redoButton.setVisibility(editor);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.mCancelButton) {
            onPanelClosed(false);
        } else if (view.getId() == R.id.mDoneButton) {
            // Done only passes the painted copy to mergeBitmap; unlike cancel, no onPanelClosed
            // call follows in this method.
            activity.mergeBitmap(editedBitmap);
        } else {
            brush.setColor(Color.parseColor((String) view.getTag()));
        }
    }

    /**
     * Paints from the last point to this one, in photo pixels; the brush is up to a fifth of the
     * photo's longer side.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent event) {
        Matrix inverse = new Matrix();
        // Inverting the view's image matrix maps the touch from view coordinates into bitmap
        // pixels, so strokes land under the finger at any zoom.
        scaleImage.getImageMatrix().invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Width = progress × longer side / 500, at least 1: at progress 50 on a 4000 × 3000
            // photo, 50 × 4000 / 500 = 400 pixels; it is read only when a stroke starts.
            brush.setStrokeWidth(Math.max(1, seekBar.getProgress() * Math.max(maskBitmap.getWidth(), maskBitmap.getHeight()) / 500F));
            lastX = point[0];
            lastY = point[1];
        }
        // On ACTION_DOWN the last point equals this one, so a tap draws a zero-length line that
        // the round cap turns into a dot.
        maskCanvas.drawLine(lastX, lastY, point[0], point[1], brush);
        lastX = point[0];
        lastY = point[1];
        // The whole copy is redrawn on every event: source first, then the full mask through the
        // OVERLAY paint.
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        canvas.drawBitmap(maskBitmap, 0, 0, blend);
        scaleImage.invalidate();
        return true;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onPanelClosed(boolean applied) {
        show(false);
        bottomUtils.removeView(colorBar);
        activity.findViewById(R.id.mCancelButton).setOnClickListener(null);
        activity.findViewById(R.id.mDoneButton).setOnClickListener(null);
        scaleImage.setOnTouchListener(null);
        scaleImage.setImageBitmap(BodyShapeEditActivity.currentBitmap);
        maskBitmap.recycle();
        editedBitmap.recycle();
    }
}
