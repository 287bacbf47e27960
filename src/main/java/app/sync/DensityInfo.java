package app.sync;

/** A density: pixels per dp and the font scale. */
public final class DensityInfo {
    public final float density;
    public final float fontScale;

    public DensityInfo(float density, float fontScale) {
        this.density = density;
        this.fontScale = fontScale;
    }
}
