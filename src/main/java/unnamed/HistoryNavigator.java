package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.FileInputStream;
import java.io.Writer;

/**
 * Loads history steps that the editor and its tools keep as private files, and a few checks the
 * rest of the code shares.
 */
public final class HistoryNavigator {

    /**
     * Decodes the private file fileName off the UI thread, then hands the bitmap (null when the
     * file is missing or unreadable) to listener on the UI thread with both indexes.
     */
    public static void navigate(final int prevIndex, final int newIndex, final String fileName, final HistoryListener listener, final Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try (FileInputStream in = activity.openFileInput(fileName)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    logError("history " + fileName, e);
                }
                final Bitmap result = bitmap;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onHistoryStateChanged(result, prevIndex, newIndex);
                    }
                });
            }
        }).start();
    }

    public static void loadStep(int prevIndex, int newIndex, String fileName, HistoryListener listener, Activity activity) {
        navigate(prevIndex, newIndex, fileName, listener, activity);
    }

    public static void loadHistory(int prevIndex, int newIndex, String fileName, HistoryListener listener, Activity activity) {
        navigate(prevIndex, newIndex, fileName, listener, activity);
    }

    public static Writer wrapWriter(Writer writer) {
        return writer;
    }

    public static void logError(String message, Throwable error) {
        Log.w("BodyShape", message, error);
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
