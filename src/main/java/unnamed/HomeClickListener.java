/*
 * Starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP and also finishes this share screen itself; if
 * no MainActivity is in the task, a new one starts.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;
import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * Goes back to the home screen, closing the screens above it.
 */
public class HomeClickListener implements View.OnClickListener {
    private final Share_Activity activity;

    public HomeClickListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        activity.finish();
    }
}
