// Stand-in for Compose UI on Android (not served): the Row measure policy.
package app.sync;

public final class RowPolicy extends LayoutPolicy {
    public RowPolicy(float spacingDp, Alignment align) {
        super(LayoutPolicy.ROW, spacingDp, align);
    }
}
