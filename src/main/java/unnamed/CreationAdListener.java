package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MyCreationActivity;

/**
 * My creations' ad requests: with no ad, the placeholder gives up its room.
 */
public class CreationAdListener extends com.google.android.gms.ads.AdListener {
    public final MyCreationActivity activity;

    public CreationAdListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        MyCreationActivity.accessAdPlaceholder(activity).setVisibility(View.GONE);
    }
}
