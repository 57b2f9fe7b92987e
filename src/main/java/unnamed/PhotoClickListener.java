package unnamed;

import android.view.View;

import com.syneno.perfect.girlbodyshapeeditor.Share_Activity;

/**
 * A tap on the saved photo, or on the preview button, shows the photo full size.
 */
public class PhotoClickListener implements View.OnClickListener {
    private final Share_Activity activity;

    public PhotoClickListener(Share_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showFullImage();
    }
}
