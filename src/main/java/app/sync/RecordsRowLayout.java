package app.sync;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Measures its single child with the incoming constraints and reports exactly the child's size,
 * with no alignment lines.
 */
public final class RecordsRowLayout extends Lambda implements Function3 {
    public final ItemContent records;

    public RecordsRowLayout(ItemContent content) {
        super(3);
        this.records = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        MeasureContext measureContext = (MeasureContext) obj;
        PlacedChild placed = ((MeasurableChild) obj2).measure(((ConstraintsBox) obj3).value);
        final int i = placed.width;
        final int i2 = placed.height;
        final ItemContent content = this.records;
        // Placement is deferred to PlacementBlock variant 5, which receives the measured item and
        // the records content.
        PlacementBlock placementBlock = new PlacementBlock(placed, content, (byte) 5);
        EmptyLines emptyLines = EmptyLines.INSTANCE;
        return measureContext.layout(i, i2, emptyLines, placementBlock);
    }
}
