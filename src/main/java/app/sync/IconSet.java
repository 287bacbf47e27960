package app.sync;

/**
 * The material icons of the lab and settings screens, each built on first use and kept. The
 * settings theme picker builds the light, brightness and dark icons itself and stores them here.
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

    private static VectorIcon build(String name, IconPathBuilder path) {
        VectorIconBuilder builder = new VectorIconBuilder(name, 24f, 24f, 24f, 24f, 0L, 0, false, 96);
        VectorIconBuilder.addPath(builder, path.nodes, new SolidBrush(ColorConstants.Black));
        return builder.build();
    }

    /** Filled.ArrowDownward */
    public static VectorIcon lowIcon() {
        if (low == null) {
            IconPathBuilder path = new IconPathBuilder();
            path.moveTo(20f, 12f);
            path.lineToRelative(-1.41f, -1.41f);
            path.lineTo(13f, 16.17f);
            path.verticalLineTo(4f);
            path.horizontalLineToRelative(-2f);
            path.verticalLineToRelative(12.17f);
            path.lineToRelative(-5.58f, -5.59f);
            path.lineTo(4f, 12f);
            path.lineToRelative(8f, 8f);
            path.lineToRelative(8f, -8f);
            path.close();
            low = build("Filled.ArrowDownward", path);
        }
        return low;
    }

    /** Filled.ArrowUpward */
    public static VectorIcon highIcon() {
        if (high == null) {
            IconPathBuilder path = new IconPathBuilder();
            path.moveTo(4f, 12f);
            path.lineToRelative(1.41f, 1.41f);
            path.lineTo(11f, 7.83f);
            path.verticalLineTo(20f);
            path.horizontalLineToRelative(2f);
            path.verticalLineTo(7.83f);
            path.lineToRelative(5.58f, 5.59f);
            path.lineTo(20f, 12f);
            path.lineToRelative(-8f, -8f);
            path.lineToRelative(-8f, 8f);
            path.close();
            high = build("Filled.ArrowUpward", path);
        }
        return high;
    }

    /** Filled.Favorite */
    public static VectorIcon heartRateIcon() {
        if (heartRate == null) {
            IconPathBuilder path = new IconPathBuilder();
            path.moveTo(12f, 21.35f);
            path.lineToRelative(-1.45f, -1.32f);
            path.curveTo(5.4f, 15.36f, 2f, 12.28f, 2f, 8.5f);
            path.curveTo(2f, 5.42f, 4.42f, 3f, 7.5f, 3f);
            path.curveToRelative(1.74f, 0f, 3.41f, 0.81f, 4.5f, 2.09f);
            path.curveTo(13.09f, 3.81f, 14.76f, 3f, 16.5f, 3f);
            path.curveTo(19.58f, 3f, 22f, 5.42f, 22f, 8.5f);
            path.curveToRelative(0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f);
            path.lineTo(12f, 21.35f);
            path.close();
            heartRate = build("Filled.Favorite", path);
        }
        return heartRate;
    }

    /** Filled.Wallpaper: four corner brackets around a small landscape. */
    public static VectorIcon wallpaperIcon() {
        if (wallpaper == null) {
            IconPathBuilder path = new IconPathBuilder();
            path.moveTo(4f, 4f);
            path.horizontalLineToRelative(7f);
            path.verticalLineTo(2f);
            path.lineTo(4f, 2f);
            path.curveToRelative(-1.1f, 0f, -2f, 0.9f, -2f, 2f);
            path.verticalLineToRelative(7f);
            path.horizontalLineToRelative(2f);
            path.close();
            path.moveTo(10f, 13f);
            path.lineToRelative(-4f, 5f);
            path.horizontalLineToRelative(12f);
            path.lineToRelative(-3f, -4f);
            path.lineToRelative(-2.03f, 2.71f);
            path.close();
            path.moveTo(17f, 8.5f);
            path.curveToRelative(0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f);
            path.reflectiveCurveTo(14f, 7.67f, 14f, 8.5f);
            path.reflectiveCurveToRelative(0.67f, 1.5f, 1.5f, 1.5f);
            path.reflectiveCurveTo(17f, 9.33f, 17f, 8.5f);
            path.close();
            path.moveTo(20f, 2f);
            path.horizontalLineToRelative(-7f);
            path.verticalLineToRelative(2f);
            path.horizontalLineToRelative(7f);
            path.verticalLineToRelative(7f);
            path.horizontalLineToRelative(2f);
            path.verticalLineTo(4f);
            path.curveToRelative(0f, -1.1f, -0.9f, -2f, -2f, -2f);
            path.close();
            path.moveTo(20f, 20f);
            path.horizontalLineToRelative(-7f);
            path.verticalLineToRelative(2f);
            path.horizontalLineToRelative(7f);
            path.curveToRelative(1.1f, 0f, 2f, -0.9f, 2f, -2f);
            path.verticalLineToRelative(-7f);
            path.horizontalLineToRelative(-2f);
            path.close();
            path.moveTo(4f, 13f);
            path.lineTo(2f, 13f);
            path.verticalLineToRelative(7f);
            path.curveToRelative(0f, 1.1f, 0.9f, 2f, 2f, 2f);
            path.horizontalLineToRelative(7f);
            path.verticalLineToRelative(-2f);
            path.lineTo(4f, 20f);
            path.close();
            wallpaper = build("Filled.Wallpaper", path);
        }
        return wallpaper;
    }
}
