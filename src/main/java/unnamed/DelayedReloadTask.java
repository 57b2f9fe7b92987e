package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * Reloads the catalog once the connection is back.
 */
public class DelayedReloadTask implements Runnable {
    public final MainActivity activity;

    public DelayedReloadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.startCategoryLoad(activity);
    }
}
