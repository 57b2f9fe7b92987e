package unnamed;

import android.content.Intent;

import com.syneno.perfect.girlbodyshapeeditor.PhotoBaseCustomeGalleryActivity;
import com.syneno.perfect.girlbodyshapeeditor.bodyshape.BodyShapeEditActivity;

/**
 * A tapped photo opens in the editor, which reads its path from the extra "position".
 */
public class GridClickListener implements GridAdapter.Listener {
    private final PhotoBaseCustomeGalleryActivity activity;

    public GridClickListener(PhotoBaseCustomeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageClick(String path) {
        activity.startActivity(new Intent(activity, BodyShapeEditActivity.class).putExtra("position", path));
    }
}
