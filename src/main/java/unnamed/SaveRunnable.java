package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a bitmap as the private PNG fileName off the UI thread. It is written under a temporary
 * name first, so a history load never reads a half-written version.
 */
public class SaveRunnable implements Runnable {
    public Context context;
    public String fileName;
    public Bitmap bitmap;

    public SaveRunnable(Context context, String fileName, Bitmap bitmap) {
        this.context = context;
        this.fileName = fileName;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        String tmpName = fileName + ".tmp";
        try (FileOutputStream out = context.openFileOutput(tmpName, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            HistoryNavigator.logError("save " + fileName, e);
            return;
        }
        new File(context.getFilesDir(), tmpName).renameTo(new File(context.getFilesDir(), fileName));
    }
}
