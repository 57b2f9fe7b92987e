package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.Toast;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Once the deleted photo's path is rescanned, tells the user it is gone (on the UI thread, since
 * the scanner calls back on its own).
 */
public class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final Share_Activity activity;
    private final Context context;

    public ScanCompletedListener(Share_Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "Photo deleted", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
