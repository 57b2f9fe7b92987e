package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to WhatsApp.
 */
public class ThirdShareClickListener extends PackageShareListener {
    public ThirdShareClickListener(Share_Activity activity) {
        super(activity, "com.whatsapp", "WhatsApp");
    }
}
