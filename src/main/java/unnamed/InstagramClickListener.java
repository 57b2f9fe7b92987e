package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to Instagram.
 */
public class InstagramClickListener extends PackageShareListener {
    public InstagramClickListener(Share_Activity activity) {
        super(activity, "com.instagram.android", "Instagram");
    }
}
