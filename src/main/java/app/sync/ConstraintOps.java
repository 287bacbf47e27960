/*
 * Each 16-bit field of a constraints long is read by its shift: 0 for min width, 16 for max width,
 * 32 for min height and 48 for max height. The predicates build on those reads, and copy repacks
 * the fields through ConstraintsFactory.create.
 */
package app.sync;

/** Reads and copies the packed constraints that ConstraintsFactory builds. */
public final class ConstraintOps {
    private ConstraintOps() {
    }

    private static int field(long constraints, int shift, boolean max) {
        int v = (int) (constraints >>> shift & 0xFFFFL);
        // Only the max fields turn 0xFFFF back into INFINITY; a min field reads the same bits as
        // 65535.
        return max && v == 0xFFFF ? ConstraintsFactory.INFINITY : v;
    }

    public static int minWidth(long c) {
        return field(c, 0, false);
    }

    public static int maxWidth(long c) {
        return field(c, 16, true);
    }

    public static int minHeight(long c) {
        return field(c, 32, false);
    }

    public static int maxHeight(long c) {
        return field(c, 48, true);
    }

    public static boolean hasBoundedWidth(long c) {
        return maxWidth(c) != ConstraintsFactory.INFINITY;
    }

    public static boolean hasBoundedHeight(long c) {
        return maxHeight(c) != ConstraintsFactory.INFINITY;
    }

    public static boolean hasFixedWidth(long c) {
        return minWidth(c) == maxWidth(c);
    }

    public static boolean hasFixedHeight(long c) {
        return minHeight(c) == maxHeight(c);
    }

    /** A set mask bit (1 min width, 2 max width, 4 min height, 8 max height) keeps that value of c. */
    public static long copy(long c, int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
        // Unset bits take the arguments, which create clamps to 0..0xFFFE unless they are
        // INFINITY. For example, mask 5 keeps both mins of c and sets both maxes.
        return ConstraintsFactory.create((mask & 1) != 0 ? minWidth(c) : minWidth, (mask & 2) != 0 ? maxWidth(c) : maxWidth,
                (mask & 4) != 0 ? minHeight(c) : minHeight, (mask & 8) != 0 ? maxHeight(c) : maxHeight);
    }
}
