/*
 * Holds a shared unit density value and an owner lookup that throws IllegalStateException for a
 * node with no owner.
 */
package app.sync;

public abstract class LayoutOwners {

    public static final DensityInfo sharedValue = new DensityInfo(1.0f, 1.0f);

    public static final NodeOwner requireOwner(UiLayoutNode node) {
        NodeOwner owner = node.owner;
        if (owner != null) {
            return owner;
        }
        throw new IllegalStateException("LayoutNode should be attached to an owner");
    }
}
