// Stand-in for the StickerView library's Sticker (com.xiaopo.flying.sticker is not served here).
package com.xiaopo.flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A drawable placed on a StickerView: drawn in bounds, moved and scaled by matrix.
 */
public class Sticker {
    public final Matrix matrix = new Matrix();
    public final Rect bounds = new Rect();
    public Drawable drawable;

    /**
     * The sticker takes the drawable's own size.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(bounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Whether the view point x, y falls on the sticker as it is drawn.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return bounds.contains((int) point[0], (int) point[1]);
    }
}
