package app.sync;

/** A velocity in pixels per second, x and y packed as float bits (x in the high 32 bits). */
public final class FlingVelocity {
    public final long packed;

    public FlingVelocity(long packed) {
        this.packed = packed;
    }

    public static long pack(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
    }

    /** a minus b, per axis. */
    public static long minus(long a, long b) {
        return pack(Float.intBitsToFloat((int) (a >> 32)) - Float.intBitsToFloat((int) (b >> 32)),
                Float.intBitsToFloat((int) a) - Float.intBitsToFloat((int) b));
    }
}
