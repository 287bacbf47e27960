package app.sync;

/** Boxed constraints, as a layout lambda receives them. */
public final class ConstraintsBox {
    public final long value;

    public ConstraintsBox(long value) {
        this.value = value;
    }
}
