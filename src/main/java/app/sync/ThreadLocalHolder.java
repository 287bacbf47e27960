package app.sync;

/**
 * A per-thread slot; kind tells the pools apart and each starts empty on every thread.
 */
public final class ThreadLocalHolder extends ThreadLocal<Object> {
    public final byte kind;

    public ThreadLocalHolder(byte kind) {
        this.kind = kind;
    }
}
