package app.sync;

/**
 * A plain lock object; kind tells which resource it guards (10: the vitals database instance).
 */
public final class Guard {
    public final byte kind;

    public Guard(byte kind) {
        this.kind = kind;
    }
}
