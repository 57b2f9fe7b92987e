/*
 * Writes a step for a BodyShapeTransformController, and after the write deletes the file if that
 * controller has closed in the meantime.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * SaveStepTask for the hips tool, which marks itself closed with savedIndex -1.
 */
public class SaveImageTask extends SaveStepTask {
    private final BodyShapeTransformController controller;

    public SaveImageTask(BodyShapeTransformController controller, Bitmap bitmap, String fileName, Handler handler) {
        super(BodyShapeTransformController.getActivity(controller), bitmap, fileName, handler);
        this.controller = controller;
    }

    @Override
    boolean isClosed() {
        // SaveStepTask's posted check reads this on the handler's thread after the write finishes.
        return BodyShapeTransformController.getSavedIndex(controller) == -1;
    }
}
