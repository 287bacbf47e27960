// Stand-in for Compose UI on Android (not served): Density.
package app.sync;

public final class PixelDensity {
    public final float density;

    public PixelDensity(float density) {
        this.density = density;
    }

    public float toDp(int px) {
        return px / density;
    }
}
