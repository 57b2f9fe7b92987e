package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.FileOutputStream;

/**
 * Writes a tool step's region as the private PNG fileName off the UI thread, then back on it
 * deletes the file again when the tool closed meanwhile (close() could not yet delete it).
 * HistoryNavigator waits for pending writes before it reads a step.
 */
public class SaveStepTask implements Runnable {
    private static final Object LOCK = new Object();
    private static int pendingWrites;

    private final Activity activity;
    private final Bitmap bitmap;
    private final String fileName;
    private final Handler handler;
    private BodyShapeTransformer transformer;

    public SaveStepTask(BodyShapeTransformer transformer, Bitmap bitmap, String fileName, Handler handler) {
        this(transformer.activity, bitmap, fileName, handler);
        this.transformer = transformer;
    }

    SaveStepTask(Activity activity, Bitmap bitmap, String fileName, Handler handler) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.fileName = fileName;
        this.handler = handler;
        synchronized (LOCK) {
            pendingWrites++;
        }
    }

    /** A closed tool has set its step to -1. */
    boolean isClosed() {
        return transformer.currentStep == -1;
    }

    /** Blocks until every step file started so far is written. */
    public static void awaitWrites() {
        synchronized (LOCK) {
            try {
                while (pendingWrites > 0) {
                    LOCK.wait();
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public void run() {
        try (FileOutputStream out = activity.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            HistoryNavigator.logError("step " + fileName, e);
        } finally {
            bitmap.recycle();
            synchronized (LOCK) {
                pendingWrites--;
                LOCK.notifyAll();
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isClosed()) {
                    activity.deleteFile(fileName);
                }
            }
        });
    }
}
