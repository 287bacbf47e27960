/*
 * Helpers that always throw: require raises IllegalArgumentException and check raises
 * IllegalStateException, each with the given message.
 */
package app.sync;

public abstract class Preconditions {
    public static final void require(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void check(String message) {
        throw new IllegalStateException(message);
    }
}
