package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.syneno.perfect.girlbodyshapeeditor.R;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

public class EditTabClickListener implements View.OnClickListener {

    public final BodyShapeEditActivity activity;

    public EditTabClickListener(BodyShapeEditActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BodyShapeEditActivity.getBodyImage(activity).setImageResource(R.drawable.body);

        TextView textView = BodyShapeEditActivity.getBodyText(activity);
        MathUtils.applyTextColor(
                activity, R.color.black_trans2, textView);


        BodyShapeEditActivity.getHairColorImage(activity).setImageResource(R.drawable.hair_color_selected);

        TextView t1 = BodyShapeEditActivity.getHairColorText(activity);
        MathUtils.applyTextColor(
                activity, R.color.colorPrimary, t1);


        BodyShapeEditActivity.getStickerImage(activity).setImageResource(R.drawable.sticker);

        TextView t2 = BodyShapeEditActivity.getStickerText(activity);
        MathUtils.applyTextColor(
                activity, R.color.black_trans2, t2);


        BodyShapeEditActivity.getAdjustImage(activity).setImageResource(R.drawable.adjust);

        TextView t3 = BodyShapeEditActivity.getAdjustText(activity);
        MathUtils.applyTextColor(
                activity, R.color.black_trans2, t3);


        BodyShapeEditActivity.getCropImage(activity).setImageResource(R.drawable.crop);

        TextView t4 = BodyShapeEditActivity.getCropText(activity);
        MathUtils.applyTextColor(
                activity, R.color.black_trans2, t4);


        BodyShapeEditActivity.getTextImage(activity).setImageResource(R.drawable.text);

        TextView t5 = BodyShapeEditActivity.getTextText(activity);
        MathUtils.applyTextColor(
                activity, R.color.black_trans2, t5);


        BodyShapeEditActivity.getFilterImage(activity).setImageResource(R.drawable.filter);

        TextView t6 = BodyShapeEditActivity.getFilterText(activity);
        MathUtils.applyTextColor(
                activity, R.color.black_trans2, t6);

        BodyShapeEditActivity.getRefineSeekBar(activity).setVisibility(View.GONE);

        try {
            Bitmap bitmap = BodyShapeEditActivity.currentBitmap;
            activity.panelCallback = new HairColorPanel(bitmap, activity, BodyShapeEditActivity.mainImage);
        } catch (Exception ignored) {
        }
    }
}
