package unnamed;

/**
 * One app of the catalog: its name, its icon's address and the store link a tap opens.
 */
public class VideoResponse {
    public String name;
    public String icon;
    public String url;
}
