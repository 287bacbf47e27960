package app.sync;

/** Small layout value helpers. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** A packed corner radius with both radii reduced by value, not below zero. */
    public static long shrinkBy(float value, long cornerRadius) {
        return PackedSize.of(Math.max(0.0f, PackedSize.width(cornerRadius) - value), Math.max(0.0f, PackedSize.height(cornerRadius) - value));
    }
}
