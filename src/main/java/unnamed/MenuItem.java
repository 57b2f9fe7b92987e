package unnamed;

/**
 * One entry of the editor's tool menu: its icon and its name.
 */
public class MenuItem {
    public int iconRes;
    public String title;

    public MenuItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }
}
