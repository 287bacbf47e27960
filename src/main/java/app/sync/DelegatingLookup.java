/*
 * Wraps a SaveableRegistry and passes register, canSave, saveAll and consume straight to it,
 * returning its results as they are. The owner is stored next to it, but none of these methods
 * read it.
 */
package app.sync;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class DelegatingLookup implements SaveableRegistry {
    /**
     * Receives every call, so its null handling and its exceptions pass through to callers
     * unchanged.
     */
    public final SaveableRegistry delegate;
    public final RegistryOwner owner;

    public DelegatingLookup(SaveableRegistry delegate, RegistryOwner owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    @Override
    public final RegistryEntry register(String key, Function0 extras) {
        return delegate.register(key, extras);
    }

    @Override
    public final boolean canSave(Object key) {
        return delegate.canSave(key);
    }

    @Override
    public final Map saveAll() {
        return delegate.saveAll();
    }

    @Override
    public final Object consume(String tag) {
        return delegate.consume(tag);
    }
}
