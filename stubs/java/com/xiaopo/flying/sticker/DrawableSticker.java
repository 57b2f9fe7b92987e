// Stand-in for the StickerView library's DrawableSticker (com.xiaopo.flying.sticker is not served here).
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

/**
 * A picture sticker.
 */
public class DrawableSticker extends Sticker {
    public DrawableSticker(Drawable drawable) {
        setDrawable(drawable);
    }
}
