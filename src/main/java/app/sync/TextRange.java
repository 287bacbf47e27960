package app.sync;

/**
 * A text range packed in a long: start in the high 32 bits, end in the low. start may exceed end
 * for a selection made backwards.
 */
public final class TextRange {
    public final long packed;

    public TextRange(long packed) {
        this.packed = packed;
    }

    public static long range(int start, int end) {
        return ((long) start << 32) | (end & 0xffffffffL);
    }

    public static int start(long packed) {
        return (int) (packed >> 32);
    }

    public static int end(long packed) {
        return (int) packed;
    }

    public static int min(long packed) {
        return Math.min(start(packed), end(packed));
    }

    public static int max(long packed) {
        return Math.max(start(packed), end(packed));
    }

    public static boolean isCollapsed(long packed) {
        return start(packed) == end(packed);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TextRange && packed == ((TextRange) other).packed;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public String toString() {
        return "TextRange(" + start(packed) + ", " + end(packed) + ')';
    }
}
