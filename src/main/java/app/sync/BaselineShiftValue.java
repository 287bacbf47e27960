package app.sync;

/**
 * A baseline shift as a fraction of the font's ascent.
 */
public final class BaselineShiftValue {
    public final float multiplier;

    public BaselineShiftValue(float multiplier) {
        this.multiplier = multiplier;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BaselineShiftValue && multiplier == ((BaselineShiftValue) other).multiplier;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(multiplier);
    }
}
