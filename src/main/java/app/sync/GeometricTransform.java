package app.sync;

/**
 * Horizontal scale and skew of glyphs.
 */
public final class GeometricTransform {
    public final float scaleX;
    public final float skewX;

    public GeometricTransform(float scaleX, float skewX) {
        this.scaleX = scaleX;
        this.skewX = skewX;
    }
}
