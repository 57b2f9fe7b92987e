package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * The filter panel's done button: the filtered photo becomes a new version, and the panel's
 * callback (FilterClick) closes the panel.
 */
public class DoneClick implements View.OnClickListener {
    public final BodyShapeEditActivity activity;

    public DoneClick(BodyShapeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.mergeBitmap(BodyShapeEditActivity.getFilterImageView(activity).capture());
        } catch (InterruptedException e) {
            HistoryNavigator.logError("filter capture", e);
        }
    }
}
