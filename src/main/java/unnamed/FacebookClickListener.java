package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to Facebook.
 */
public class FacebookClickListener extends PackageShareListener {
    public FacebookClickListener(Share_Activity activity) {
        super(activity, "com.facebook.katana", "Facebook");
    }
}
