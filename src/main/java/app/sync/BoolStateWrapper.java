package app.sync;

public final class BoolStateWrapper implements StateElement {
    public final MutableValueHolder state;

    public BoolStateWrapper(boolean initial) {
        // Holds the initial flag in a MutableValueHolder made once per wrapper.
        this.state = new MutableValueHolder(initial);
    }
}
