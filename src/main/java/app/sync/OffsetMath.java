package app.sync;

/** Offsets packed as two float bit patterns (x high, y low); both NaN means unspecified. */
public final class OffsetMath {
    private OffsetMath() {
    }

    public static boolean sameOffset(long a, long b) {
        return a == b;
    }

    public static String describe(long offset) {
        if (offset == PainterSource.UNSPECIFIED) {
            return "Offset.Unspecified";
        }
        return "Offset(" + PackedSize.width(offset) + ", " + PackedSize.height(offset) + ')';
    }
}
