package unnamed;

import android.content.Intent;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.CBSSActivity;

/**
 * Adjust tab: opens CBSSActivity on the current photo; it hands the result back through
 * AppConfig.pendingBitmap.
 */
public class AdjustClick implements View.OnClickListener {
    public final BodyShapeEditActivity activity;

    public AdjustClick(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CBSSActivity.class));
    }
}
