package unnamed;

import android.graphics.Bitmap;

/**
 * Hears the result of a HistoryNavigator load on the UI thread: the decoded step, or null when
 * its file is missing, with the two indexes the load was started with.
 */
public interface HistoryListener {
    void onHistoryStateChanged(Bitmap result, int prevIndex, int newIndex);
}
