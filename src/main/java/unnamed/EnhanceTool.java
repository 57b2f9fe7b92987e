package unnamed;

import android.graphics.Bitmap;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.controls.ScaleImage;

/**
 * Enhance: the slider swells the round region inside the frame outward from its middle. Frame,
 * steps, done and cancel are BodyShapeTransformer's.
 */
public class EnhanceTool extends BodyShapeTransformer {

    public EnhanceTool(Bitmap bitmap, BodyShapeEditActivity activity, ScaleImage scaleImage) {
        super(bitmap, activity, scaleImage);
        seekBar.setOnSeekBarChangeListener(new TransformSeekBarListener(this, RegionWarp.SWELL));
    }
}
