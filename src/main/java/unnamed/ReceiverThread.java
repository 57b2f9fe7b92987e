package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * What the "startSaveBitmap" broadcast asks for: the version shown is written again as its
 * history file main_N.png, so undo and redo come back to it as it is now.
 */
public class ReceiverThread implements Runnable {
    public Context context;

    public ReceiverThread(BodyShapeEditActivity.SaveReceiver receiver, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String name = MathUtils.indexedName(MathUtils.newBuilder("main_"), BodyShapeEditActivity.currentIndex, ".png");
        new SaveRunnable(context, name, BodyShapeEditActivity.currentBitmap.copy(Bitmap.Config.ARGB_8888, false)).run();
    }
}
