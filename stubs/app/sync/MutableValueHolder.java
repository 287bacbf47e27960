// Stand-in for the Compose runtime on Android (not served): MutableState.
package app.sync;

import java.util.LinkedHashSet;
import java.util.Objects;

/**
 * Reading during a composition records that composition; writing a different value schedules
 * every recorded reader on its Recomposer, so SyncJob's loop recomposes it on the next frame.
 */
public class MutableValueHolder implements ObservableValue {
    private volatile Object value;
    private final LinkedHashSet<Composition> readers = new LinkedHashSet<>();

    public MutableValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        recordRead(readers);
        return value;
    }

    public void setValue(Object value) {
        if (!Objects.equals(this.value, value)) {
            this.value = value;
            notifyReaders(readers);
        }
    }

    static void recordRead(LinkedHashSet<Composition> readers) {
        Composition entry = UiComposer.currentEntry();
        if (entry != null) {
            synchronized (readers) {
                readers.add(entry);
            }
        }
    }

    static void notifyReaders(LinkedHashSet<Composition> readers) {
        Composition[] toNotify;
        synchronized (readers) {
            toNotify = readers.toArray(new Composition[0]);
            readers.clear();
        }
        for (Composition entry : toNotify) {
            entry.owner.invalidate(entry);
        }
    }
}
