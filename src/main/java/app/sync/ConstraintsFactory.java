package app.sync;

/**
 * Builds packed constraints: min and max width and height, 16 bits each (min width lowest); a max
 * of 0xFFFF stands for infinity (Integer.MAX_VALUE).
 */
public final class ConstraintsFactory {
    public static final int INFINITY = Integer.MAX_VALUE;

    private ConstraintsFactory() {
    }

    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return bits(minWidth) | (long) bits(maxWidth) << 16 | (long) bits(minHeight) << 32 | (long) bits(maxHeight) << 48;
    }

    /** With defaults: a set mask bit (1 min width, 2 max width, 4 min height, 8 max height) takes 0 or infinity. */
    public static long create(int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
        return create((mask & 1) != 0 ? 0 : minWidth, (mask & 2) != 0 ? INFINITY : maxWidth,
                (mask & 4) != 0 ? 0 : minHeight, (mask & 8) != 0 ? INFINITY : maxHeight);
    }

    public static int constrainWidth(int width, long constraints) {
        return Math.max(ConstraintOps.minWidth(constraints), Math.min(width, ConstraintOps.maxWidth(constraints)));
    }

    public static int constrainHeight(int height, long constraints) {
        return Math.max(ConstraintOps.minHeight(constraints), Math.min(height, ConstraintOps.maxHeight(constraints)));
    }

    private static long bits(int value) {
        return value == INFINITY ? 0xFFFFL : Math.max(0, Math.min(value, 0xFFFE));
    }
}
