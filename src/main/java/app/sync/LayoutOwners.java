package app.sync;

public abstract class LayoutOwners {

    public static final SharedValue sharedValue = Ranges.newValue();

    /**
     * Valid only on an attached node. A node with a null owner throws.
     */
    public static final NodeOwner requireOwner(UiLayoutNode node) {
        NodeOwner owner = node.owner;
        if (owner != null) {
            return owner;
        }
        throw SharedUtils.newIllegalState("LayoutNode should be attached to an owner");
    }
}
