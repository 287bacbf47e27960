package app.sync;

/** Sizes packed as two float bit patterns in a long (width high, height low). */
public final class PackedSize {
    private PackedSize() {
    }

    public static boolean same(long a, long b) {
        return a == b;
    }

    public static long of(float width, float height) {
        return (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL;
    }

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) (size & 0xFFFFFFFFL));
    }
}
