package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to LinkedIn.
 */
public class LinkedinClickListener extends PackageShareListener {
    public LinkedinClickListener(Share_Activity activity) {
        super(activity, "com.linkedin.android", "LinkedIn");
    }
}
