/*
 * Holds a source and two volatile slots for cached values, which stay null until written.
 */
package app.sync;

public final class LazyCache {

    public final CacheSource source;

    public volatile RegistryEntry cachedFirst;

    public volatile CachedHandle cachedSecond;

    public LazyCache(CacheSource source) {
        this.source = source;
    }
}
