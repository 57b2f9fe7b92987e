package unnamed;

import android.content.Intent;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * The editor's interstitial: once it is closed the share screen opens on the saved photo, as it
 * does at once when no ad is loaded.
 */
public class EditorAdListener extends com.google.android.gms.ads.AdListener {
    public final BodyShapeEditActivity activity;

    public EditorAdListener(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Intent shareIntent = new Intent(activity, Share_Activity.class);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(shareIntent);
    }
}
