/*
 * Static argument checks that compare with compareTo and throw IllegalArgumentException with a
 * message naming the argument, the bound and the current value.
 */
package app.sync;

/**
 * Argument checks that throw IllegalArgumentException naming the argument.
 */
public final class Requirements {
    private Requirements() {
    }

    public static <T extends Comparable<T>> void requireAtLeast(T value, T min, String name) {
        // A value equal to the bound passes. requireAtLeast(2, 3, "count") fails with the message
        // count must not be less than 3, currently 2.
        if (value.compareTo(min) < 0) {
            throw new IllegalArgumentException(name + " must not be less than " + min + ", currently " + value + ".");
        }
    }

    public static <T extends Comparable<T>> void requireAtMost(T value, T max, String name) {
        if (value.compareTo(max) > 0) {
            throw new IllegalArgumentException(name + " must not be more than " + max + ", currently " + value + ".");
        }
    }

    /** A failed require: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
