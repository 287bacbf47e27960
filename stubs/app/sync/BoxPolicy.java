// Stand-in for Compose UI on Android (not served): the Box measure policy.
package app.sync;

public final class BoxPolicy extends LayoutPolicy {
    public BoxPolicy(float spacingDp, Alignment align) {
        super(LayoutPolicy.BOX, spacingDp, align);
    }
}
