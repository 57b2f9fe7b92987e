/*
 * Adds a new DrawableSticker to the editor's sticker view when a row of the sticker list is
 * tapped.
 */
package unnamed;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.xiaopo.flying.sticker.DrawableSticker;

/**
 * A tapped sticker of the list lands on the photo.
 */
public class StickerItemClick implements RecyclerTouchListener.ClickListener {
    public final BodyShapeEditActivity activity;

    public StickerItemClick(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        // position indexes stickerIds directly, so the list must show those ids in the same order;
        // StickerMenuClick builds its ImageListAdapter from the same array.
        BodyShapeEditActivity.getStickerView(activity).addSticker(new DrawableSticker(ContextCompat.getDrawable(activity, BodyShapeEditActivity.stickerIds[position])));
    }
}
