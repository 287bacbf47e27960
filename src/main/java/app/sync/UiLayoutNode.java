package app.sync;

/** A layout node of the UI tree; owner is set while it is attached. */
public class UiLayoutNode {
    public NodeOwner owner;
}
