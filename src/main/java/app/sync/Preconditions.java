package app.sync;

public abstract class Preconditions {
    /**
     * Both helpers always throw, so a call never returns normally.
     */
    public static final void require(String str) {
        throw new IllegalArgumentException(str);
    }

    public static final void check(String str) {
        throw new IllegalStateException(str);
    }
}
