package app.sync;

public final class BoolStateWrapper implements StateElement {
    public final MutableValueHolder state;

    public BoolStateWrapper(boolean z) {
        // Holds the initial flag in a MutableFlag made once per wrapper.
        this.state = new MutableValueHolder(z);
    }
}
