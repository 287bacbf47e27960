/*
 * Compares dp floats where NaN matches NaN and 0.0 differs from -0.0, unlike ==.
 */
package app.sync;

/** dp value helpers. */
public final class DpUtils {
    private DpUtils() {
    }

    public static boolean sameValue(float a, float b) {
        return Float.compare(a, b) == 0;
    }
}
