package app.sync;

/** Holds the fling curve that decays follow. */
public final class CurveHolder {
    public final Curve curve;

    public CurveHolder(Curve curve) {
        this.curve = curve;
    }
}
