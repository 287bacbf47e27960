package app.sync;

/** What a cached draw callback may read while it builds its drawing: the size being drawn. */
public final class CallbackState {
    public long size;
    public float density;
}
