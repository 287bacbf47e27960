/*
 * Adds an insertion-ordered LinkedHashMap of entries to BackEventState.
 */
package app.sync;

import java.util.LinkedHashMap;

public final class EntryCache extends BackEventState {
    public final LinkedHashMap entries = new LinkedHashMap<>();
}
