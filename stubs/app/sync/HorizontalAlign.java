package app.sync;

// Stand-in for Compose UI on Android (not served): Alignment.Horizontal.

public final class HorizontalAlign extends Alignment {
    public final float bias;

    public HorizontalAlign(float bias) {
        super(bias, 0f);
        this.bias = bias;
    }
}
