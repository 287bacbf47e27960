// Stand-in for the Compose runtime on Android (not served): the composition locals in scope (CompositionLocalMap).
package app.sync;

import java.util.HashMap;

/** Immutable map of provided locals; a key without a provided value gives its default. */
public final class LocalsMap {
    public static final LocalsMap EMPTY = new LocalsMap(new HashMap<>());
    private final HashMap<LocalKey, Object> values;

    private LocalsMap(HashMap<LocalKey, Object> values) {
        this.values = values;
    }

    public LocalsMap plus(LocalKey key, Object value) {
        HashMap<LocalKey, Object> copy = new HashMap<>(values);
        copy.put(key, value);
        return new LocalsMap(copy);
    }

    public Object get(LocalKey key) {
        return values.containsKey(key) ? values.get(key) : key.defaultValue();
    }
}
