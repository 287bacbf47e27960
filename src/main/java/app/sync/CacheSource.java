package app.sync;

/**
 * Where a LazyCache's values come from.
 */
public interface CacheSource {
}
