/*
 * Handles a tapped sticker: only a TextSticker reopens the text panel, which is then loaded with
 * that sticker's text, typeface and colour.
 */
package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;

/**
 * A tap on a text sticker opens the text panel on that sticker, so its done edits it.
 */
public class StickerTouchListener implements StickerView.OnStickerOperationListener {
    public final BodyShapeEditActivity activity;

    public StickerTouchListener(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerClicked(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            // The click runs before the sticker's values are written. If textLayout's listener is
            // TextClick, it clears currentSticker and the input, and doing the click first keeps
            // that reset from wiping the values set below.
            activity.textLayout.performClick();
            activity.currentSticker = (TextSticker) sticker;
            // The input copies the sticker's text, typeface and paint colour, so editing starts
            // from what is drawn.
            BodyShapeEditActivity.getTextInput(activity).setText(activity.currentSticker.text);
            BodyShapeEditActivity.getTextInput(activity).setTypeface(activity.currentSticker.paint.getTypeface());
            BodyShapeEditActivity.getTextInput(activity).setTextColor(activity.currentSticker.paint.getColor());
        }
    }
}
