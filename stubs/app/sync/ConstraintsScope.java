// Stand-in for Compose UI on Android (not served): BoxWithConstraintsScope.
package app.sync;

public final class ConstraintsScope {
    public final PixelDensity density;
    public final long constraints;

    public ConstraintsScope(PixelDensity density, long constraints) {
        this.density = density;
        this.constraints = constraints;
    }
}
