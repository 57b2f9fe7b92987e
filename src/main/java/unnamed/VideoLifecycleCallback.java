package unnamed;

import com.google.android.gms.ads.VideoController;
import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * The share screen ad's video callbacks, as the base class has them.
 */
public class VideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    public final Share_Activity activity;

    public VideoLifecycleCallback(Share_Activity activity) {
        this.activity = activity;
    }
}
