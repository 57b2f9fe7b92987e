/*
 * Each tap starts MyCreationActivity with a plain intent that carries no extras, and the home
 * activity stays in place underneath.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;
import com.syneno.perfect.girlbodyshapeeditor.MyCreationActivity;

/**
 * Home screen: opens My creations.
 */
public class CreationClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CreationClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MyCreationActivity.class));
    }
}
