/*
 * Switches the body-shape editor's tool bar to the hair-color tool when its tab is clicked. Every
 * tab's icon and label colour is reset: only hair colour gets the selected drawable and
 * colorPrimary, and the other six tabs get their plain drawable and black_trans2 text. The refine
 * seek bar is then hidden. Finally a HairColorPanel is built over the activity's current bitmap
 * and main image and stored as the activity's panelCallback.
 */
package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

public class EditTabClickListener implements View.OnClickListener {

    public final BodyShapeEditActivity activity;

    public EditTabClickListener(BodyShapeEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each tab is set explicitly rather than only the previously selected one, so the bar ends
        // in the same state whichever tab was active before.
        BodyShapeEditActivity.getBodyImage(activity).setImageResource(R.drawable.body);

        MathUtils.applyTextColor(activity, R.color.black_trans2, BodyShapeEditActivity.getBodyText(activity));


        // This is the only tab given a selected drawable and the primary colour, marking hair
        // colour as active.
        BodyShapeEditActivity.getHairColorImage(activity).setImageResource(R.drawable.hair_color_selected);

        MathUtils.applyTextColor(activity, R.color.colorPrimary, BodyShapeEditActivity.getHairColorText(activity));


        BodyShapeEditActivity.getStickerImage(activity).setImageResource(R.drawable.sticker);

        MathUtils.applyTextColor(activity, R.color.black_trans2, BodyShapeEditActivity.getStickerText(activity));


        BodyShapeEditActivity.getAdjustImage(activity).setImageResource(R.drawable.adjust);

        MathUtils.applyTextColor(activity, R.color.black_trans2, BodyShapeEditActivity.getAdjustText(activity));


        BodyShapeEditActivity.getCropImage(activity).setImageResource(R.drawable.crop);

        MathUtils.applyTextColor(activity, R.color.black_trans2, BodyShapeEditActivity.getCropText(activity));


        BodyShapeEditActivity.getTextImage(activity).setImageResource(R.drawable.text);

        MathUtils.applyTextColor(activity, R.color.black_trans2, BodyShapeEditActivity.getTextText(activity));


        BodyShapeEditActivity.getFilterImage(activity).setImageResource(R.drawable.filter);

        MathUtils.applyTextColor(activity, R.color.black_trans2, BodyShapeEditActivity.getFilterText(activity));

        // GONE also removes the seek bar from layout, not only from view.
        BodyShapeEditActivity.getRefineSeekBar(activity).setVisibility(View.GONE);

        // If the panel constructor throws, the exception is dropped and panelCallback keeps its
        // previous value, while the tab styling above stays applied.
        try {
            activity.panelCallback = new HairColorPanel(BodyShapeEditActivity.currentBitmap, activity, BodyShapeEditActivity.mainImage);
        } catch (Exception ignored) {
        }
    }
}
