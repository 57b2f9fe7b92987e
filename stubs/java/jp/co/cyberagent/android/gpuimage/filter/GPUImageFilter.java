/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Leaves the image as it is; the colour filters below set its colour matrix. */
public class GPUImageFilter {
    protected final ColorMatrix colorMatrix = new ColorMatrix();

    /** Draws source through the colour matrix into a new bitmap. */
    public Bitmap draw(Bitmap source) {
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(out).drawBitmap(source, 0f, 0f, paint);
        return out;
    }

    /** Each channel c (0..255) becomes c * its scale + offset. */
    protected void setScale(float red, float green, float blue, float offset) {
        colorMatrix.set(new float[]{red, 0, 0, 0, offset, 0, green, 0, 0, offset, 0, 0, blue, 0, offset, 0, 0, 0, 1, 0});
    }
}
