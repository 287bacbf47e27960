// Stand-in for the Compose runtime on Android (not served): a composition local key (CompositionLocal).
package app.sync;

import kotlin.jvm.functions.Function0;

/** A local's key; defaultFactory is a Function0 giving the default, or the default value itself. */
public final class LocalKey {
    public final Object defaultFactory;
    public final byte kind;
    private Object defaultValue;
    private boolean hasDefault;

    public LocalKey(Object defaultFactory, byte kind) {
        this.defaultFactory = defaultFactory;
        this.kind = kind;
    }

    public synchronized Object defaultValue() {
        if (!hasDefault) {
            defaultValue = defaultFactory instanceof Function0 ? ((Function0) defaultFactory).invoke() : defaultFactory;
            hasDefault = true;
        }
        return defaultValue;
    }
}
