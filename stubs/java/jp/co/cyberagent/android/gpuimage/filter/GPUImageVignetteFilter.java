/*
 * Stand-in for GPUImage 2.1.0 (jp.co.cyberagent.android:gpuimage), whose filters are OpenGL ES
 * shaders that this host cannot run: here each filter is drawn on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

/**
 * Darkens towards the edges: black fades in from vignetteStart to 0.75, as distances from the
 * centre with the image's sides as 1 (the corners are at 0.71). It is a gradient drawn over the
 * image, not a colour matrix.
 */
public class GPUImageVignetteFilter extends GPUImageFilter {
    private static final float END = 0.75f;
    private float start;

    public GPUImageVignetteFilter(float start) {
        this.start = start;
    }

    public void setVignetteStart(float start) {
        this.start = start;
    }

    @Override
    public Bitmap draw(Bitmap source) {
        Bitmap out = super.draw(source);
        Canvas canvas = new Canvas(out);
        canvas.scale(out.getWidth(), out.getHeight());
        Paint paint = new Paint();
        paint.setShader(new RadialGradient(0.5f, 0.5f, 1f, new int[]{Color.TRANSPARENT, Color.BLACK}, new float[]{Math.min(start, END), END}, Shader.TileMode.CLAMP));
        canvas.drawRect(0f, 0f, 1f, 1f, paint);
        return out;
    }
}
