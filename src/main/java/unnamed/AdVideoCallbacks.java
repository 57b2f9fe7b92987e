package unnamed;

import com.google.android.gms.ads.VideoController;
import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * The home ad's video callbacks, as the base class has them.
 */
public class AdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
    public final MainActivity activity;

    public AdVideoCallbacks(MainActivity activity) {
        this.activity = activity;
    }
}
