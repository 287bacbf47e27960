package app.sync;

/** Packed colour values. */
public final class ColorValues {
    private ColorValues() {
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }

    /** Appends "Color(r, g, b, a, sRGB IEC61966-2.1)" (components from 0 to 1), then suffix. */
    public static void appendColor(long color, StringBuilder builder, String suffix) {
        int argb = Colors.toArgb(color);
        builder.append("Color(").append((argb >> 16 & 0xFF) / 255.0f).append(", ").append((argb >> 8 & 0xFF) / 255.0f).append(", ")
                .append((argb & 0xFF) / 255.0f).append(", ").append((argb >>> 24) / 255.0f).append(", sRGB IEC61966-2.1)").append(suffix);
    }
}
