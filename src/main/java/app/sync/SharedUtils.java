package app.sync;

/**
 * Small helpers shared by several classes.
 */
public final class SharedUtils {
    private SharedUtils() {
    }

    /** One step of a generated hashCode: (hash + Integer.hashCode(value)) * multiplier. */
    public static int mixIntHash(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    /** One step of a generated hashCode: (hash + Long.hashCode(value)) * multiplier. */
    public static int mixLongHash(int hash, int multiplier, long value) {
        return (hash + Long.hashCode(value)) * multiplier;
    }

    /** Ordinal of an enum value stored as ordinal + 1 (0 stands for null and throws). */
    public static int ordinalOf(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static String concatIntPair(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }
}
