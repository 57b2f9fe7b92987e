package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

import java.io.File;

/**
 * Ends the reload after recreation: the reloaded original becomes the unedited base, the
 * version shown comes back from its main_N.png (the base at version 0), and the views are bound.
 * Without the original the editor closes.
 */
public class FinishLoadRunnable implements Runnable {
    public BodyShapeEditActivity activity;

    public FinishLoadRunnable(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (BodyShapeEditActivity.originalBitmap == null) {
            activity.finish();
            return;
        }
        activity.workingBitmap = BodyShapeEditActivity.originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap version = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "main_" + activity.currentId + ".png").getPath());
        BodyShapeEditActivity.currentBitmap = version != null ? version.copy(Bitmap.Config.ARGB_8888, true) : activity.workingBitmap.copy(Bitmap.Config.ARGB_8888, true);
        activity.findViews();
    }
}
