/*
 * Keeps saved state in two maps. restored holds the values from a previous save, listed per key
 * and handed out oldest first by consume. providers holds the live suppliers, registered per key
 * in insertion order. saveAll merges the two, and a provider key replaces the restored list under
 * that key.
 */
package app.sync;

import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * The saveable-state registry: restored values are consumed first in, first out per key; saveAll
 * collects the current value of every registered provider, as a list per key.
 */
public final class Registry implements SaveableRegistry {
    public final HashMap<String, List<Object>> restored = new HashMap<>();
    public final LinkedHashMap<String, List<Function0>> providers = new LinkedHashMap<>();

    public Registry() {
    }

    public Registry(Map<String, List<Object>> restored) {
        for (Map.Entry<String, List<Object>> entry : restored.entrySet()) {
            // Each list is copied, so consume removes from the copy and not from the caller's map.
            this.restored.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
    }

    @Override
    public RegistryEntry register(final String key, final Function0 provider) {
        List<Function0> list = providers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            providers.put(key, list);
        }
        // Several providers may share a key, and saveAll saves their values in registration order.
        list.add(provider);
        final List<Function0> registered = list;
        // The entry removes only the first equal provider and drops the key once its list is
        // empty, so no empty list is saved for it.
        return () -> {
            registered.remove(provider);
            if (registered.isEmpty()) {
                providers.remove(key);
            }
        };
    }

    /** Only values a saved-state bundle can hold are saveable. */
    @Override
    public boolean canSave(Object value) {
        return value == null || value instanceof Serializable || value instanceof Parcelable
                || value instanceof CharSequence;
    }

    @Override
    public Map saveAll() {
        // Starts from the restored values not yet consumed.
        LinkedHashMap<String, List<Object>> saved = new LinkedHashMap<>(restored);
        for (Map.Entry<String, List<Function0>> entry : providers.entrySet()) {
            ArrayList<Object> values = new ArrayList<>();
            for (Function0 provider : entry.getValue()) {
                Object value = provider.invoke();
                if (!canSave(value)) {
                    // A single unsaveable value aborts the whole save, and no map is returned.
                    throw new IllegalArgumentException("Value of " + entry.getKey() + " cannot be saved");
                }
                values.add(value);
            }
            saved.put(entry.getKey(), values);
        }
        return saved;
    }

    @Override
    public Object consume(String key) {
        List<Object> values = restored.get(key);
        if (values == null || values.isEmpty()) {
            return null;
        }
        // With two values under a key, the first call returns the first value, the second call
        // returns the other value and removes the key, and a third call returns null.
        Object value = values.remove(0);
        if (values.isEmpty()) {
            restored.remove(key);
        }
        return value;
    }
}
