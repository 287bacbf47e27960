package app.sync;

/** Holds the fling curve (params) that decays follow. */
public final class CurveHolder {
    public final Curve params;

    public CurveHolder(Curve params) {
        this.params = params;
    }
}
