package app.sync;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The key of the item at an index: key applied to the index's element of items.
 */
public final class KeyMapper implements Function1 {
    public final Function1 key;
    public final List items;

    public KeyMapper(Function1 key, List items, byte kind) {
        this.key = key;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.key.invoke(this.items.get((Integer) obj));
    }
}
