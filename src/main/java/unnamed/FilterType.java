package unnamed;

/**
 * The filters HistoryNavigator.createFilter makes: first one per filter thumbnail, in the order of
 * BodyShapeEditActivity.filterThumbIds, then the adjust kinds of CBSSActivity.
 */
public enum FilterType {
    NORMAL, GRAYSCALE, SEPIA, INVERT, VIVID, MUTED, BRIGHT, DARK, HIGH_CONTRAST, SOFT,
    WARM, COOL, ROSE, LIME, GOLD, OCEAN, VINTAGE, CRISP, SHADOW, PURPLE,
    BRIGHTNESS, CONTRAST, SATURATION, SHARPEN, VIGNETTE
}
