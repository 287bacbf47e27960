package app.sync;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The content type of the item at an index: the record type of the index's sample.
 */
public final class TypeMapper implements Function1 {
    public final List items;

    public TypeMapper(List items, byte kind) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object index) {
        return ((VitalSample) this.items.get((Integer) index)).type;
    }
}
