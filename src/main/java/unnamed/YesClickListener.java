/*
 * When yes is tapped, finishes the exit activity and the activities below it in its task that
 * share its affinity.
 */
package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.ExitActivity;

/**
 * Exit screen, yes: leaves the app.
 */
public class YesClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public YesClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAffinity();
    }
}
