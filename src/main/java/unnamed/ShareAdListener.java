package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Share screen's native ad requests: with no ad, the placeholder gives up its room.
 */
public class ShareAdListener extends com.google.android.gms.ads.AdListener {
    public final Share_Activity activity;

    public ShareAdListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Share_Activity.accessAdPlaceholder(activity).setVisibility(View.GONE);
    }
}
