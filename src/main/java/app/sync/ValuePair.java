package app.sync;

/**
 * A reading and its time: the lowest or highest heart rate with the epoch milliseconds it was taken.
 */
public final class ValuePair {
    public final Object value;
    public final Object time;

    public ValuePair(Object value, Object time) {
        this.value = value;
        this.time = time;
    }
}
