package unnamed;

import com.syneno.perfect.girlbodyshapeeditor.PhotoBaseCustomeGalleryActivity;

/**
 * A tapped folder becomes the gallery's selection, and its photos fill the grid.
 */
public class CategoryClickListener implements CategoryAdapter.Listener {
    private final PhotoBaseCustomeGalleryActivity activity;

    public CategoryClickListener(PhotoBaseCustomeGalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategoryClick(PhotoFolder folder) {
        PhotoBaseCustomeGalleryActivity.accessSetSelectedCategory(activity, folder.categoryId);
        PhotoBaseCustomeGalleryActivity.accessLoadImages(activity);
    }
}
