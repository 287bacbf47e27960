package app.sync;

import kotlin.jvm.functions.Function1;

/** How an animated type becomes a FloatVector (converter) and back (callback). */
public final class SeriesSpec {
    /** A Float as a one-entry vector. */
    public static final SeriesSpec FLOAT = new SeriesSpec(
            value -> new FloatVector((Float) value), vector -> ((FloatVector) vector).get(0));

    public final Function1<Object, Object> converter;
    public final Function1<Object, Object> callback;

    public SeriesSpec(Function1<Object, Object> converter, Function1<Object, Object> callback) {
        this.converter = converter;
        this.callback = callback;
    }
}
