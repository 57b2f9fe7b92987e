package unnamed;

import android.graphics.Bitmap;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.controls.ScaleImage;

/**
 * Height: the slider stretches the band of rows under the frame, which spans the photo's width;
 * the rows above and below give way, so the photo keeps its size. Frame, steps, done and cancel
 * are BodyShapeTransformer's.
 */
public class HeightTool extends BodyShapeTransformer {

    public HeightTool(Bitmap bitmap, BodyShapeEditActivity activity, ScaleImage scaleImage) {
        super(bitmap, activity, scaleImage);
        overlayLayout.getLayoutParams().width = imageWidth;
        overlayLayout.setTranslationX(0);
        seekBar.setOnSeekBarChangeListener(new TransformSeekBarListener(this, RegionWarp.STRETCH));
    }
}
