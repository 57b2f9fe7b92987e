package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to Twitter.
 */
public class TwitterClickListener extends PackageShareListener {
    public TwitterClickListener(Share_Activity activity) {
        super(activity, "com.twitter.android", "Twitter");
    }
}
