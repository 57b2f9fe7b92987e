package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Shares the saved photo to WhatsApp.
 */
public class WhatsappClickListener extends PackageShareListener {
    public WhatsappClickListener(Share_Activity activity) {
        super(activity, "com.whatsapp", "WhatsApp");
    }
}
