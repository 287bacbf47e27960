package app.sync;

/** Argument checks. */
public final class Checks {
    private Checks() {
    }

    /** Rejects an argument: throws IllegalArgumentException with the message. */
    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
