// Stand-in for Compose UI on Android (not served): BorderStroke(width, color).
package app.sync;

public final class Borders {
    private Borders() {
    }

    public static Stroke stroke(float widthDp, long color) {
        return new Stroke(widthDp, color);
    }
}
