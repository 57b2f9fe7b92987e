package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * After a photo came back from another screen: the sticker layer and the fit follow its size.
 */
public class ResizeOnResume extends LayoutRunnable {
    public ResizeOnResume(BodyShapeEditActivity activity) {
        super(activity);
    }
}
