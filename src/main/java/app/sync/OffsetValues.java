package app.sync;

/**
 * Offsets packed in a long: x's float bits in the high 32 bits, y's in the low.
 */
public abstract class OffsetValues {
    public static boolean isEqual(long a, long b) {
        return a == b;
    }

    public static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    public static String format(long packed) {
        return "Offset(" + String.format(java.util.Locale.ROOT, "%.1f", x(packed)) + ", "
                + String.format(java.util.Locale.ROOT, "%.1f", y(packed)) + ')';
    }
}
