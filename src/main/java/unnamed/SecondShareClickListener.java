package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to Instagram.
 */
public class SecondShareClickListener extends PackageShareListener {
    public SecondShareClickListener(Share_Activity activity) {
        super(activity, "com.instagram.android", "Instagram");
    }
}
