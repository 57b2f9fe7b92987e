package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to Pinterest.
 */
public class PinterestClickListener extends PackageShareListener {
    public PinterestClickListener(Share_Activity activity) {
        super(activity, "com.pinterest", "Pinterest");
    }
}
