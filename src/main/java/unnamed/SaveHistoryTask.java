/*
 * Reuses SaveStepTask's write and late delete, but judges whether the tool has closed by the state
 * of the owner that built the task.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * SaveStepTask for the twins of the waist and hips tools, closed at undoIndex or currentIndex -1.
 */
public class SaveHistoryTask extends SaveStepTask {
    private BodyShapeTransformView view;
    private BodyShapeTransformer2 box;

    public SaveHistoryTask(BodyShapeTransformView view, Bitmap bitmap, String fileName, Handler handler) {
        super(BodyShapeTransformView.getActivity(view), bitmap, fileName, handler);
        this.view = view;
    }

    public SaveHistoryTask(BodyShapeTransformer2 box, Bitmap bitmap, String fileName, Handler handler) {
        super(BodyShapeTransformer2.getActivity(box), bitmap, fileName, handler);
        this.box = box;
    }

    @Override
    boolean isClosed() {
        // The constructor used sets exactly one of view and box. View is tested first, so a task
        // built from a box reads that box's current index.
        return view != null ? BodyShapeTransformView.getUndoIndex(view) == -1 : BodyShapeTransformer2.getCurrentIndex(box) == -1;
    }
}
