package unnamed;

/**
 * A device folder that holds photos: the media store's bucket id, the folder's name and the
 * path of its cover photo.
 */
public class PhotoFolder {
    public final int categoryId;
    public final String name;
    public final String cover;

    public PhotoFolder(int categoryId, String name, String cover) {
        this.categoryId = categoryId;
        this.name = name;
        this.cover = cover;
    }
}
