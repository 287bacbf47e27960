/*
 * A single corner size in dp or in percent. toPx picks the unit by the flag, and equality compares
 * the raw float value and the flag.
 */
package app.sync;

/** A corner size: dp, or a percent of the shorter side. */
public final class CornerValues {
    /**
     * zero is in dp, so it gives 0 px at any density.
     */
    public static final CornerValues zero = new CornerValues(0.0f, false);

    public final float value;
    public final boolean percent;

    public CornerValues(float value, boolean percent) {
        this.value = value;
        this.percent = percent;
    }

    public float toPx(float shorterSidePx, float density) {
        // For example, 25 percent of a 40 px side gives 10 px, and 8 dp at density 2.5 gives 20
        // px.
        return this.percent ? shorterSidePx * this.value / 100.0f : this.value * density;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerValues && ((CornerValues) o).value == this.value && ((CornerValues) o).percent == this.percent;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value) * 31 + Boolean.hashCode(this.percent);
    }

    @Override
    public String toString() {
        return this.percent ? "CornerSize(size = " + this.value + "%)" : "CornerSize(size = " + this.value + ".dp)";
    }
}
