package unnamed;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * The type a cached app list is read back with: List&lt;VideoResponse&gt;.
 */
public class VideoListType extends TypeToken<List<VideoResponse>> {
    public final Type type = getType();
}
