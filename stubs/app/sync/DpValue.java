// Stand-in for Compose UI on Android (not served): Dp, a float in density-independent pixels.
package app.sync;

public final class DpValue implements Comparable<DpValue> {
    public final float value;

    public DpValue(float value) {
        this.value = value;
    }

    public static int compare(float a, float b) {
        return Float.compare(a, b);
    }

    @Override
    public int compareTo(DpValue other) {
        return Float.compare(value, other.value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DpValue && ((DpValue) other).value == value;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(value);
    }
}
