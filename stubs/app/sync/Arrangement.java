// Stand-in for Compose UI on Android (not served): Arrangement: the gap between children along a column or row.
package app.sync;

public class Arrangement extends ConstantValue {
    public final float spacingDp;

    public Arrangement(String name, float spacingDp) {
        super(name);
        this.spacingDp = spacingDp;
    }

    public static float spacingOf(Object arrangement) {
        return arrangement instanceof Arrangement ? ((Arrangement) arrangement).spacingDp : 0f;
    }
}
