// Stand-in for Compose UI on Android (not served): MeasurePolicy of Column, Row and Box.
package app.sync;

/** kind COLUMN, ROW or BOX; spacingDp between children; align places children across (or, in a box, both ways). */
public class LayoutPolicy {
    public static final int COLUMN = 0;
    public static final int ROW = 1;
    public static final int BOX = 2;
    public final int kind;
    public final float spacingDp;
    public final Alignment align;

    public LayoutPolicy(int kind, float spacingDp, Alignment align) {
        this.kind = kind;
        this.spacingDp = spacingDp;
        this.align = align;
    }
}
