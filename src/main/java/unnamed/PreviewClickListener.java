package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * The preview button shows the saved photo full size.
 */
public class PreviewClickListener implements View.OnClickListener {
    private final Share_Activity activity;

    public PreviewClickListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFullImage();
    }
}
