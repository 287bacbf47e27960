// Stand-in for the Compose runtime on Android (not served): MutableIntState.
package app.sync;

import java.util.LinkedHashSet;

/** An int state: reads are recorded and a changed value recomposes its readers, as MutableValueHolder does. */
public final class IntState {
    private volatile int value;
    private final LinkedHashSet<Composition> readers = new LinkedHashSet<>();

    public IntState(int value) {
        this.value = value;
    }

    public int getValue() {
        MutableValueHolder.recordRead(readers);
        return value;
    }

    public void update(int value) {
        if (this.value != value) {
            this.value = value;
            MutableValueHolder.notifyReaders(readers);
        }
    }
}
