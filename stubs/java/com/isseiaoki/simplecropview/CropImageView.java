/*
 * Stand-in for simplecropview's CropImageView (com.isseiaoki:simplecropview), which is not served
 * here: a small working crop view with the members the app calls.
 */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

/**
 * Shows a photo under a crop frame of the chosen shape. A finger drags the frame, or sizes it from
 * near its lower right corner; the photo turns by quarter turns; the framed part is cut from the
 * photo read again at full size, and saved.
 */
public class CropImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix toView = new Matrix();
    /** The frame, in pixels of the shown (turned) photo. */
    private final RectF frame = new RectF();
    private Bitmap image;
    private int angle;
    /** Frame width over height: 0 free, -1 the photo's own. */
    private float ratio;
    private boolean circle;
    private float initialFrameScale = 1f;
    private int outputWidth;
    private int outputHeight;
    private int outputMaxWidth;
    private int outputMaxHeight;
    private boolean resizing;
    private float lastX;
    private float lastY;

    public enum CropMode {
        FIT_IMAGE(-1f), RATIO_4_3(4f / 3f), RATIO_3_4(3f / 4f), SQUARE(1f), RATIO_16_9(16f / 9f), RATIO_9_16(9f / 16f), FREE(0f), CIRCLE(1f);

        final float ratio;

        CropMode(float ratio) {
            this.ratio = ratio;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(Color.WHITE);
    }

    /** A request to fill in and hand to loadAsync. */
    public LoadRequest load(Uri uri) {
        return new LoadRequest(this, uri, initialFrameScale);
    }

    /** Part of the largest frame (1) that a new frame takes. */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
    }

    /** Loads the photo at uri (a thumbnail at half size) and frames it, at rect (its pixels) when given. */
    public void loadAsync(Uri uri, boolean useThumbnail, RectF rect, LoadCallback callback) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = useThumbnail ? 2 : 1;
        try {
            image = decode(uri, options);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        angle = 0;
        reframe();
        if (rect != null) {
            frame.set(rect);
        }
        callback.onSuccess();
    }

    public void setCropMode(CropMode mode) {
        ratio = mode.ratio;
        circle = mode == CropMode.CIRCLE;
        reframe();
    }

    /** A frame of the ratio width by height. */
    public void setCustomRatio(int width, int height) {
        ratio = (float) width / height;
        circle = false;
        reframe();
    }

    public void rotateImage(RotateDegrees degrees) {
        if (image != null) {
            angle = (angle + degrees.degrees + 360) % 360;
            image = turned(image, degrees.degrees);
            reframe();
        }
    }

    /** A request to fill in; its sourceUri is the photo to crop. */
    public CropRequest crop(Uri uri) {
        return new CropRequest(this, uri);
    }

    public void setOutputWidth(int width) {
        outputWidth = width;
    }

    public void setOutputHeight(int height) {
        outputHeight = height;
    }

    /** The largest crop: a bigger one is scaled down to fit (0 for no limit). */
    public void setOutputMaxSize(int width, int height) {
        outputMaxWidth = width;
        outputMaxHeight = height;
    }

    /** Cuts the frame from the photo at sourceUri, read again at full size and turned as shown. */
    public void cropAsync(Uri sourceUri, CropCallback callback) {
        Bitmap cropped;
        try {
            Bitmap full = turned(decode(sourceUri, new BitmapFactory.Options()), angle);
            float s = (float) full.getWidth() / image.getWidth();
            Rect r = new Rect(Math.round(frame.left * s), Math.round(frame.top * s), Math.round(frame.right * s), Math.round(frame.bottom * s));
            r.intersect(0, 0, full.getWidth(), full.getHeight());
            cropped = Bitmap.createBitmap(full, r.left, r.top, r.width(), r.height());
            float scale = outputWidth > 0 ? (float) outputWidth / r.width() : outputHeight > 0 ? (float) outputHeight / r.height() : 1f;
            if (outputMaxWidth > 0 && outputMaxHeight > 0) {
                scale = Math.min(scale, Math.min((float) outputMaxWidth / r.width(), (float) outputMaxHeight / r.height()));
            }
            if (scale != 1f) {
                cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, Math.round(r.width() * scale)), Math.max(1, Math.round(r.height() * scale)), true);
            }
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(cropped);
    }

    /** Writes bitmap at saveUri in format. */
    public void saveAsync(Bitmap bitmap, Bitmap.CompressFormat format, Uri saveUri, SaveCallback callback) {
        try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
            bitmap.compress(format, 100, out);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(saveUri);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null) {
            return;
        }
        toView.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(image, toView, paint);
        RectF shown = new RectF();
        toView.mapRect(shown, frame);
        Path outline = new Path();
        if (circle) {
            outline.addOval(shown, Path.Direction.CW);
        } else {
            outline.addRect(shown, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipOutPath(outline);
        canvas.drawColor(0xaa000000);
        canvas.restore();
        canvas.drawPath(outline, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        Matrix toImage = new Matrix();
        toView.invert(toImage);
        float[] p = {event.getX(), event.getY()};
        toImage.mapPoints(p);
        float w = image.getWidth();
        float h = image.getHeight();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            resizing = Math.hypot(p[0] - frame.right, p[1] - frame.bottom) < Math.min(frame.width(), frame.height()) / 3;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (resizing) {
                float fw = clamp(frame.width() + p[0] - lastX, 16, w - frame.left);
                float fh = ratio == 0 ? clamp(frame.height() + p[1] - lastY, 16, h - frame.top) : fw / frameRatio();
                if (frame.top + fh <= h) {
                    frame.set(frame.left, frame.top, frame.left + fw, frame.top + fh);
                }
            } else {
                frame.offset(clamp(p[0] - lastX, -frame.left, w - frame.right), clamp(p[1] - lastY, -frame.top, h - frame.bottom));
            }
            invalidate();
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    /** The largest frame of the ratio, times initialFrameScale, centred on the photo. */
    private void reframe() {
        if (image == null) {
            return;
        }
        float w = image.getWidth();
        float h = image.getHeight();
        float fw = w;
        float fh = h;
        if (ratio != 0 && w / h > frameRatio()) {
            fw = h * frameRatio();
        } else if (ratio != 0) {
            fh = w / frameRatio();
        }
        fw *= initialFrameScale;
        fh *= initialFrameScale;
        frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        invalidate();
    }

    private float frameRatio() {
        return ratio < 0 ? (float) image.getWidth() / image.getHeight() : ratio;
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("no photo at " + uri);
            }
            return bitmap;
        }
    }

    private static Bitmap turned(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
