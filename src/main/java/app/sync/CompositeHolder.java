package app.sync;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * A run of list items (kind 7: the records rows): each index gets its key from keys and is
 * composed by content (scope, index, composer, flags) inside a group for its content type.
 */
public final class CompositeHolder implements IntervalContent {
    public final Function1 keys;
    public final Function1 types;
    public final Function4 content;

    public CompositeHolder(Function1 keys, Function1 types, Function4 content, byte kind) {
        this.keys = keys;
        this.types = types;
        this.content = content;
    }

    @Override
    public Object key(int index) {
        return this.keys.invoke(index);
    }

    @Override
    public void compose(ItemScope scope, int index, UiComposer composer) {
        composer.startGroup(Objects.hashCode(this.types.invoke(index)));
        this.content.invoke(scope, index, composer, 0);
        composer.endGroup(false);
    }
}
