package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

/**
 * The part of a bitmap under a tool's frame and the mesh grid the body tools draw it through: the
 * slider's amount moves the grid, and the region goes back through drawBitmapMesh at its place.
 */
public final class RegionWarp {
    /** Pulls toward the centre line (waist), pushes away from it (hips), swells the round middle (enhance), stretches the band of rows (height). */
    public static final int NARROW = 0, WIDEN = 1, SWELL = 2, STRETCH = 3;

    public final int mode;
    public final Bitmap region;
    public final int left, top, cols, rows;
    public final float[] base;

    private RegionWarp(int mode, Bitmap region, int left, int top, int cols, int rows, float[] base) {
        this.mode = mode;
        this.region = region;
        this.left = left;
        this.top = top;
        this.cols = cols;
        this.rows = rows;
        this.base = base;
    }

    /**
     * Takes the part of bitmap under frame, mapped from the view into the bitmap through image's
     * matrix (values receives it), on a cols by rows grid; STRETCH takes the whole bitmap with the
     * frame's rows as its band. Null when the frame lies off the bitmap.
     */
    public static RegionWarp take(int mode, Bitmap bitmap, ImageView image, View frame, float[] values, int cols, int rows) {
        int[] rect = toBitmap(image, values, bitmap, frame.getX() - image.getLeft(), frame.getY() - image.getTop(), frame.getWidth(), frame.getHeight());
        if (rect[2] - rect[0] < 2 || rect[3] - rect[1] < 2) {
            return null;
        }
        if (mode == STRETCH) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] band = grid(w, h, 1, 3);
            band[5] = band[7] = rect[1];
            band[9] = band[11] = rect[3];
            return new RegionWarp(mode, Bitmap.createBitmap(bitmap, 0, 0, w, h), 0, 0, 1, 3, band);
        }
        int w = rect[2] - rect[0], h = rect[3] - rect[1];
        int gridRows = mode == SWELL ? cols : rows;
        return new RegionWarp(mode, Bitmap.createBitmap(bitmap, rect[0], rect[1], w, h), rect[0], rect[1], cols, gridRows, grid(w, h, cols, gridRows));
    }

    /** The rectangle x, y, width, height of the view as left, top, right, bottom in the bitmap, kept inside it. */
    public static int[] toBitmap(ImageView image, float[] values, Bitmap bitmap, float x, float y, float width, float height) {
        image.getImageMatrix().getValues(values);
        float scaleX = values[Matrix.MSCALE_X], scaleY = values[Matrix.MSCALE_Y];
        float l = (x - values[Matrix.MTRANS_X]) / scaleX, t = (y - values[Matrix.MTRANS_Y]) / scaleY;
        return new int[]{clamp(l, bitmap.getWidth()), clamp(t, bitmap.getHeight()), clamp(l + width / scaleX, bitmap.getWidth()), clamp(t + height / scaleY, bitmap.getHeight())};
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }

    /** Vertices of an even cols by rows grid over w by h, row by row, as drawBitmapMesh reads them. */
    public static float[] grid(int w, int h, int cols, int rows) {
        float[] verts = new float[(cols + 1) * (rows + 1) * 2];
        int k = 0;
        for (int j = 0; j <= rows; j++) {
            for (int i = 0; i <= cols; i++) {
                verts[k++] = w * i / (float) cols;
                verts[k++] = h * j / (float) rows;
            }
        }
        return verts;
    }

    /**
     * The grid moved by amount (0 to 1). The edges stay, so the warped region covers its place.
     * The shifts stay below the size at which the mesh would fold.
     */
    public float[] warp(float amount) {
        float[] verts = base.clone();
        int w = region.getWidth(), h = region.getHeight();
        if (mode == STRETCH) {
            // The band grows by up to half the rows outside it, taken above and below in their
            // proportion.
            verts[5] = verts[7] = base[5] * (1 - amount / 2);
            verts[9] = verts[11] = base[9] + (h - base[9]) * amount / 2;
            return verts;
        }
        for (int k = 0; k < verts.length; k += 2) {
            float u = base[k] / w - 0.5f, v = base[k + 1] / h - 0.5f;
            if (mode == SWELL) {
                float rho = 2 * (float) Math.hypot(u, v);
                if (rho < 1) {
                    float grow = 0.6f * amount * (1 - rho) * (1 - rho);
                    verts[k] += u * w * grow;
                    verts[k + 1] += v * h * grow;
                }
            } else {
                float shift = 0.12f * amount * w * (float) (Math.sin(2 * Math.PI * Math.abs(u)) * Math.cos(Math.PI * v)) * Math.signum(u);
                verts[k] += mode == WIDEN ? shift : -shift;
            }
        }
        return verts;
    }

    /** Draws the region warped by amount into canvas at its place and returns the vertices. */
    public float[] draw(Canvas canvas, float amount) {
        float[] verts = warp(amount);
        draw(canvas, region, cols, rows, verts, left, top);
        return verts;
    }

    /** Draws region through the mesh into canvas at x, y, as the tools' redo does. */
    public static void draw(Canvas canvas, Bitmap region, int cols, int rows, float[] verts, float x, float y) {
        Bitmap warped = Bitmap.createBitmap(region.getWidth(), region.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(warped).drawBitmapMesh(region, cols, rows, verts, 0, null, 0, null);
        canvas.drawBitmap(warped, x, y, null);
        warped.recycle();
    }
}
