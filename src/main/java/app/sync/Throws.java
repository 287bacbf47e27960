package app.sync;

import kotlin.NoWhenBranchMatchedException;

/**
 * Throw helpers shared by several classes.
 */
public final class Throws {
    private Throws() {
    }

    /** A when over all cases reached none of them. */
    public static void noWhenBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
