// Stand-in for Compose UI on Android (not served): TextUnit in sp packed in a long (unit 1 in the high word, float bits below; 0 unspecified).
package app.sync;

public final class TextUnits {
    private TextUnits() {
    }

    public static long sp(float value) {
        return (1L << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }

    public static long sp(int value) {
        return sp((float) value);
    }

    public static float value(long packed) {
        return Float.intBitsToFloat((int) packed);
    }

    /** No size given (the clipboard's span styles leave sizes unset this way). */
    public static final long unspecified = 0L;

    /** A size relative to the font size: unit 2 in the high word. */
    public static long em(float value) {
        return (2L << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
