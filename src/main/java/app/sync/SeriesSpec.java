package app.sync;

import kotlin.jvm.functions.Function1;

/** How an animated type becomes a FloatVector (convertToVector) and back (convertFromVector). */
public final class SeriesSpec {
    /** A Float as a one-entry vector. */
    public static final SeriesSpec FLOAT = new SeriesSpec(
            value -> new FloatVector((Float) value), vector -> ((FloatVector) vector).get(0));

    public final Function1<Object, Object> convertToVector;
    public final Function1<Object, Object> convertFromVector;

    public SeriesSpec(Function1<Object, Object> convertToVector, Function1<Object, Object> convertFromVector) {
        this.convertToVector = convertToVector;
        this.convertFromVector = convertFromVector;
    }
}
