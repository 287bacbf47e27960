// Stand-in for Compose UI on Android (not served): Alignment.Horizontal.
package app.sync;

public final class HorizontalAlign extends Alignment {
    public final float bias;

    public HorizontalAlign(float bias) {
        super(bias, 0f);
        this.bias = bias;
    }
}
