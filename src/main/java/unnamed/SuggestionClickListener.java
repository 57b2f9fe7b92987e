/*
 * Starts SuggestionActivity when its view on the home screen is tapped; the stored activity is
 * both the starter and the intent's context.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;
import com.syneno.perfect.girlbodyshapeeditor.SuggestionActivity;

/**
 * Home screen: opens the suggestion screen.
 */
public class SuggestionClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SuggestionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, SuggestionActivity.class));
    }
}
