package app.sync;

/**
 * Adds nothing to CurveBase.
 */
public interface Curve extends CurveBase {
}
