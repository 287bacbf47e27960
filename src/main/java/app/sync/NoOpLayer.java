/*
 * Shared layer operation whose apply ignores all of its inputs except one: it writes 0 to the slot
 * writer.
 */
package app.sync;

public final class NoOpLayer extends LayerOperation {

    /**
     * Callers can reuse this single shared instance instead of constructing a new one.
     */
    public static final NoOpLayer INSTANCE = new NoOpLayer(0, 0, 3);

    @Override
    public final void apply(OperationArgs layoutNode, NodeApplier constraints, SlotWriter measurable, SpaceInfo availableSpace, ContainerKey containerKey) {
        measurable.setValue(0);
    }

    public NoOpLayer(int ints, int objects, int mask) {
        super(ints, objects, mask);
    }
}
