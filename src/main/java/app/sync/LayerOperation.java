package app.sync;

/**
 * One recorded change to apply to the node tree later: how many int and object arguments it takes,
 * and apply, which performs it on its targets.
 */
public abstract class LayerOperation {
    public final int ints;
    public final int objects;

    /** Mask bits 1 and 2 take the default of no int and no object arguments. */
    public LayerOperation(int ints, int objects, int mask) {
        this.ints = (mask & 1) != 0 ? 0 : ints;
        this.objects = (mask & 2) != 0 ? 0 : objects;
    }

    public abstract void apply(OperationArgs arguments, NodeApplier applier, SlotWriter slots, SpaceInfo rememberer, ContainerKey errorContext);
}
