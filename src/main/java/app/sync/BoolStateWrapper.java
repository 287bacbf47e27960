package app.sync;

public final class BoolStateWrapper implements StateElement {
    public final MutableFlag state;

    public BoolStateWrapper(boolean z) {
        // Holds the initial flag in a MutableFlag made once per wrapper by Launch.stateOf.
        this.state = Launch.stateOf(z);
    }
}
