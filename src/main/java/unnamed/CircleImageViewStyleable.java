/*
 * Styleable attribute table for CircleImageView; each index constant gives the position of its
 * attribute within the CircleImageView array.
 */
package unnamed;

public final class CircleImageViewStyleable {
    public static final int[] CircleImageView = {2130903173, 2130903174, 2130903175, 2130903176};
    public static final int CircleImageView_civ_border_color = 0;
    public static final int CircleImageView_civ_border_overlay = 1;
    public static final int CircleImageView_civ_border_width = 2;
    public static final int CircleImageView_civ_circle_background_color = 3;
}
