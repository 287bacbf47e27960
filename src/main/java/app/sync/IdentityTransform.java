/*
 * Value type whose equals compares the same constant pairs for every instance, so any two
 * instances get the same answer; hashCode returns one fixed number to match.
 */
package app.sync;

public final class IdentityTransform {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IdentityTransform)) {
            return false;
        }
        // every instance holds the same fixed values
        return DpUtils.sameValue(0.0f, 0.0f) && DpUtils.sameValue(0.0f, 0.0f) && DpUtils.sameValue(0.0f, 0.0f)
                && DpUtils.sameValue(1.0f, 1.0f) && DpUtils.sameValue(0.0f, 0.0f);
    }

    @Override
    public final int hashCode() {
        return -1333788672;
    }
}
