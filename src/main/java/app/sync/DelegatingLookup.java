package app.sync;

import java.util.Map;

/**
 * Every registry call goes to delegate with its arguments unchanged. None of these methods reads
 * owner.
 */
public final class DelegatingLookup implements StateRegistry {
    public final BackingRegistry delegate;
    public final RegistryOwner owner;

    public DelegatingLookup(BackingRegistry delegate, RegistryOwner owner) {
        this.delegate = delegate;
        this.owner = owner;
    }

    @Override
    public final RegistryEntry register(String key, ValueProvider extras) {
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
