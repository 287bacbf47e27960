// Stand-in for Compose UI on Android (not served): the Column measure policy.
package app.sync;

public final class ColumnPolicy extends LayoutPolicy {
    public ColumnPolicy(float spacingDp, Alignment align) {
        super(LayoutPolicy.COLUMN, spacingDp, align);
    }
}
