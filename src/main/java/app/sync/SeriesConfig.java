package app.sync;

/** A decay animation's setup: the fling curve its series follow. */
public final class SeriesConfig {
    public final CurveHolder factory;

    public SeriesConfig(CurveHolder factory) {
        this.factory = factory;
    }
}
