package app.sync;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Values saved together, kept in the order given.
 */
public final class ValueSet {
    public final LinkedHashSet<Object> values = new LinkedHashSet<>();

    public ValueSet(Object... values) {
        for (Object value : values) {
            this.values.add(value);
        }
    }

    /** The values as the strings preferences store. */
    public Set<String> toPlatform() {
        LinkedHashSet<String> strings = new LinkedHashSet<>();
        for (Object value : values) {
            strings.add(String.valueOf(value));
        }
        return strings;
    }
}
