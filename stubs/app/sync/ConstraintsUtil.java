package app.sync;

// Stand-in for Compose UI on Android (not served): Constraints packed in a long: max width in the high word (-1 unbounded), max height below.

public final class ConstraintsUtil {
    private ConstraintsUtil() {
    }

    public static long of(int maxWidth, int maxHeight) {
        return ((long) maxWidth << 32) | (maxHeight & 0xffffffffL);
    }

    public static boolean hasBoundedWidth(long constraints) {
        return maxWidth(constraints) >= 0;
    }

    public static int maxWidth(long constraints) {
        return (int) (constraints >> 32);
    }
}
