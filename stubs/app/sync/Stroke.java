// Stand-in for Compose UI on Android (not served): BorderStroke.
package app.sync;

public final class Stroke {
    public final float widthDp;
    public final long color;

    public Stroke(float widthDp, long color) {
        this.widthDp = widthDp;
        this.color = color;
    }
}
