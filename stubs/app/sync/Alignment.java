// Stand-in for Compose UI on Android (not served): Alignment.
package app.sync;

/** Where a child sits in the space left: bias -1 start/top, 0 centre, 1 end/bottom. */
public class Alignment {
    public final float horizontalBias;
    public final float verticalBias;

    public Alignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    /** Offset of a child of size child in space of size space for the given bias. */
    public static int offset(float bias, int space, int child) {
        return Math.round((space - child) * (1 + bias) / 2f);
    }
}
