/*
 * A map entry that keeps its own copy of the value and also pushes every new value to owner under
 * the same key.
 */
package app.sync;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/** A key/value entry whose setValue writes through to its owner. */
public final class IteratorEntry implements Map.Entry {
    public final EntryWriter owner;
    public final Object key;
    private Object value;

    public IteratorEntry(EntryWriter owner, Object key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Object setValue(Object newValue) {
        Object old = this.value;
        this.value = newValue;
        // The local value is updated before the write, so getValue already returns newValue even
        // if writeValue throws.
        this.owner.writeValue(this.key, newValue);
        return old;
    }

    @Override
    public boolean equals(Object o) {
        // Equality compares key and value, so an entry equals any Map.Entry with the same pair.
        return o instanceof Map.Entry && Intrinsics.areEqual(((Map.Entry) o).getKey(), this.key) && Intrinsics.areEqual(((Map.Entry) o).getValue(), this.value);
    }

    @Override
    public int hashCode() {
        // A null key or value counts as 0, so key null with value "a" hashes to "a".hashCode();
        // the hash changes after setValue.
        return (this.key == null ? 0 : this.key.hashCode()) ^ (this.value == null ? 0 : this.value.hashCode());
    }
}
