package unnamed;

import android.content.Intent;
import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.CropActivity1;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * Crop tab: opens CropActivity1 on the current photo; it hands the crop back through
 * AppConfig.pendingBitmap.
 */
public class CropClick implements View.OnClickListener {
    public final BodyShapeEditActivity activity;

    public CropClick(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, CropActivity1.class));
    }
}
