// Stand-in for Compose UI on Android (not served): RoundedCornerShape(radius).
package app.sync;

public final class Shapes {
    private Shapes() {
    }

    public static CornerShape rounded(float radiusDp) {
        return CornerShape.rounded(radiusDp);
    }
}
