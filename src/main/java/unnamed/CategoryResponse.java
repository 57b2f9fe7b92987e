package unnamed;

import java.util.List;

/**
 * The catalog (photography.php): the list of apps.
 */
public class CategoryResponse {
    public List<VideoResponse> apps;
}
