package unnamed;

import android.app.Activity;

/**
 * HistoryNavigator's step load under the name BodyShapeTransformer2 calls.
 */
public final class HistoryLoader {

    public static void loadHistoryBitmap(int prevIndex, int newIndex, String fileName, HistoryListener listener, Activity activity) {
        HistoryNavigator.navigate(prevIndex, newIndex, fileName, listener, activity);
    }
}
