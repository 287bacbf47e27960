package app.sync;

/**
 * The icons of the lab and settings screens whose art the app does not hold: each is a plain
 * placeholder, one solid square tinted by its caller, built on first use and kept. The settings
 * theme picker builds the light, brightness and dark icons itself and stores them here.
 */
public final class IconSet {
    public static VectorIcon lightModeIcon;
    public static VectorIcon brightnessIcon;
    public static VectorIcon darkModeIcon;
    private static VectorIcon low;
    private static VectorIcon high;
    private static VectorIcon heartRate;
    private static VectorIcon wallpaper;

    private IconSet() {
    }

    /** A solid square well inside the 24 x 24 viewport. */
    private static VectorIcon build(String name) {
        IconPathBuilder path = new IconPathBuilder();
        path.moveTo(5f, 5f);
        path.lineTo(19f, 5f);
        path.lineTo(19f, 19f);
        path.lineTo(5f, 19f);
        path.close();
        VectorIconBuilder builder = new VectorIconBuilder(name, 24f, 24f, 24f, 24f, 0L, 0, false, 96);
        VectorIconBuilder.addPath(builder, path.nodes, new SolidBrush(ColorConstants.Black));
        return builder.build();
    }

    public static VectorIcon lowIcon() {
        if (low == null) {
            low = build("Filled.ArrowDownward");
        }
        return low;
    }

    public static VectorIcon highIcon() {
        if (high == null) {
            high = build("Filled.ArrowUpward");
        }
        return high;
    }

    public static VectorIcon heartRateIcon() {
        if (heartRate == null) {
            heartRate = build("Filled.Favorite");
        }
        return heartRate;
    }

    public static VectorIcon wallpaperIcon() {
        if (wallpaper == null) {
            wallpaper = build("Filled.Wallpaper");
        }
        return wallpaper;
    }
}
