// Stand-in for Compose UI on Android (not served): Constraints (packed by ConstraintsFactory, read by ConstraintOps).
package app.sync;

public final class ConstraintsUtil {
    private ConstraintsUtil() {
    }

    public static boolean hasBoundedWidth(long constraints) {
        return ConstraintOps.hasBoundedWidth(constraints);
    }

    public static int maxWidth(long constraints) {
        return ConstraintOps.maxWidth(constraints);
    }
}
