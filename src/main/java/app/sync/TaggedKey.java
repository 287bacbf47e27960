package app.sync;

import kotlin.coroutines.CoroutineContext;

/** A context key told apart by its tag, such as TypeKey.INSTANCE, the key of kind-0 TypeKey elements. */
public final class TaggedKey implements CoroutineContext.Key<TypeKey> {
    public final byte tag;

    public TaggedKey(byte tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return "TaggedKey(" + tag + ")";
    }
}
