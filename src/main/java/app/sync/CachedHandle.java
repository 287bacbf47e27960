package app.sync;

/**
 * A handle that a LazyCache keeps once made.
 */
public interface CachedHandle {
}
