/*
 * A click handler for any host activity. Each click starts MarketActivity over the host without
 * finishing it, so back returns there.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MarketActivity;

/**
 * Home and share screens: opens the more-apps screen.
 */
public class MoreClickListener implements View.OnClickListener {
    public final Activity activity;

    public MoreClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MarketActivity.class));
    }
}
