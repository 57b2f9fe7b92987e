package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.MainActivity;

/**
 * Home screen's edit button: picks the photo to edit in the gallery.
 */
public class EditClickListener extends GalleryClickListener {

    public EditClickListener(MainActivity activity) {
        super(activity, 2);
    }
}
