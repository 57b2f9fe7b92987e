// Stand-in for the StickerView library's StickerView (com.xiaopo.flying.sticker is not served here).
package com.xiaopo.flying.sticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds stickers and draws them over what lies below it. One finger moves the touched sticker,
 * two fingers scale it; a tap tells the listener which sticker it was.
 */
public class StickerView extends FrameLayout {
    public final List<Sticker> stickers = new ArrayList<>();
    public final Paint borderPaint = new Paint();
    public final int touchSlop;
    public Sticker handlingSticker;
    public OnStickerOperationListener listener;
    public boolean locked;
    public boolean constrained;
    public float downX, downY, lastX, lastY, lastSpan;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    /**
     * Adds sticker centred in the view, scaled to fit half the view (as it is while the view has no
     * size).
     */
    public void addSticker(Sticker sticker) {
        float width = sticker.bounds.width();
        float height = sticker.bounds.height();
        float scale = getWidth() > 0 ? Math.min(getWidth() / width, getHeight() / height) / 2 : 1;
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - width * scale) / 2, (getHeight() - height * scale) / 2);
        stickers.add(sticker);
        handlingSticker = sticker;
        invalidate();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * A locked view leaves its stickers where they are, lets every touch through and shows no
     * border, as while the photo is saved.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * A constrained view keeps the centre of a moved sticker inside its bounds.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!locked && handlingSticker != null) {
            RectF border = new RectF(handlingSticker.bounds);
            handlingSticker.matrix.mapRect(border);
            canvas.drawRect(border, borderPaint);
        }
    }

    /**
     * A touch that misses every sticker is not taken, so it reaches the view below.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handlingSticker = null;
                for (int i = stickers.size() - 1; i >= 0 && handlingSticker == null; i--) {
                    if (stickers.get(i).contains(x, y)) {
                        handlingSticker = stickers.get(i);
                    }
                }
                if (handlingSticker == null) {
                    invalidate();
                    return false;
                }
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float span = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                    handlingSticker.matrix.postScale(span / lastSpan, span / lastSpan, (x + event.getX(1)) / 2, (y + event.getY(1)) / 2);
                    lastSpan = span;
                } else {
                    handlingSticker.matrix.postTranslate(x - lastX, y - lastY);
                }
                if (constrained) {
                    float[] centre = {handlingSticker.bounds.exactCenterX(), handlingSticker.bounds.exactCenterY()};
                    handlingSticker.matrix.mapPoints(centre);
                    handlingSticker.matrix.postTranslate(Math.max(0, Math.min(getWidth(), centre[0])) - centre[0],
                            Math.max(0, Math.min(getHeight(), centre[1])) - centre[1]);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Moving goes on from the finger that stays down.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                x = event.getX(keep);
                y = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null && Math.hypot(x - downX, y - downY) < touchSlop) {
                    listener.onStickerClicked(handlingSticker);
                }
                break;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    public interface OnStickerOperationListener {
        void onStickerClicked(Sticker sticker);
    }
}
