/*
 * Equality depends only on the type plus comparisons of constant values, and the hash code is one
 * fixed constant. No two instances can be told apart by either.
 */
package app.sync;

public final class ZeroInsetsSpec {
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return obj != null && (obj instanceof ZeroInsetsSpec) && DpUtils.sameValue(0.0f, 0.0f) && DpUtils.sameValue(0.0f, 0.0f) && DpUtils.sameValue(0.0f, 0.0f) && DpUtils.sameValue(1.0f, 1.0f) && DpUtils.sameValue(0.0f, 0.0f);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash code is a constant and ignores any instance data.
        return -1333788672;
    }
}
