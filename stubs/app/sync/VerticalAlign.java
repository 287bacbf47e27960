// Stand-in for Compose UI on Android (not served): Alignment.Vertical.
package app.sync;

public final class VerticalAlign extends Alignment {
    public final float bias;

    public VerticalAlign(float bias) {
        super(0f, bias);
        this.bias = bias;
    }
}
