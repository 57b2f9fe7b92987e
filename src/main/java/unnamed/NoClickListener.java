package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.ExitActivity;

/**
 * Exit screen, no: back to the home screen.
 */
public class NoClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public NoClickListener(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
