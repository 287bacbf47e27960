/*
 * Provides a volatile static slot for a shared instance, so a write on one thread is visible to
 * others.
 */
package app.sync;

public final class SharedInstanceHolder extends SingletonBase {
    public static volatile SharedInstanceHolder instance;
}
