package app.sync;

import java.util.Arrays;

/** A fixed-size vector of floats that an animated value is converted to, one entry per dimension. */
public final class FloatVector {
    private final float[] values;

    public FloatVector(float... values) {
        this.values = values;
    }

    public FloatVector copy() {
        return new FloatVector(Arrays.copyOf(values, values.length));
    }

    public int size() {
        return values.length;
    }

    public float get(int index) {
        return values[index];
    }

    public void set(float value, int index) {
        values[index] = value;
    }

    /** A vector of the same size holding zeros. */
    public FloatVector newInstance() {
        return new FloatVector(new float[values.length]);
    }
}
