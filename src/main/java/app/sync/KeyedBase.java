package app.sync;

/**
 * A value identified by its key.
 */
public abstract class KeyedBase {
    public abstract Request getKey();
}
