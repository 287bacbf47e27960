/*
 * A measure lambda that measures its one child and reports a layout of exactly the child's
 * measured width and height.
 */
package app.sync;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SingleChildLayout extends Lambda implements Function3 {
    public final ItemContent layer;

    public SingleChildLayout(ItemContent layer) {
        super(3);
        this.layer = layer;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MeasureContext measureContext = (MeasureContext) obj;
        // The child receives the incoming constraints unchanged, so this layout adds no padding or
        // resizing of its own.
        PlacedChild placed = ((MeasurableChild) obj2).measure(((ConstraintsBox) obj3).value);
        final int width = placed.width;
        final int height = placed.height;
        // Placement is deferred to PlacementBlock variant 5, which receives the measured item and
        // the placement layer.
        PlacementBlock placementBlock = new PlacementBlock(placed, this.layer, (byte) 5);
        // EmptyLines supplies no alignment lines, so parents see none from this layout.
        return measureContext.layout(width, height, EmptyLines.INSTANCE, placementBlock);
    }
}
