package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.xiaopo.flying.sticker.Sticker;

/**
 * A sticker of text: its drawable is the background, and the text is laid out across the bounds'
 * width and centred on their height. The editor sizes the text and sets the fields directly.
 */
public class TextSticker extends Sticker {
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public final float spacingMult = 1.0F;
    public final float spacingAdd = 0.0F;
    public final float maxTextSize;
    public final float minTextSize;
    public String text;
    public StaticLayout layout;

    public TextSticker(Context context) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, context.getResources().getDisplayMetrics());
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 6, context.getResources().getDisplayMetrics());
        paint.setTextSize(maxTextSize);
    }

    /**
     * Height of source laid out width pixels wide at textSize, which the paint keeps.
     */
    public int measureTextHeight(CharSequence source, int width, float textSize) {
        paint.setTextSize(textSize);
        return new StaticLayout(source, paint, width, alignment, spacingMult, spacingAdd, true).getHeight();
    }

    /**
     * The layout is made again when the text was replaced or the bounds changed width.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (layout == null || layout.getText() != text || layout.getWidth() != bounds.width()) {
            layout = new StaticLayout(text, paint, bounds.width(), alignment, spacingMult, spacingAdd, true);
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.translate(bounds.left, bounds.top + (bounds.height() - layout.getHeight()) / 2F);
        layout.draw(canvas);
        canvas.restore();
    }
}
