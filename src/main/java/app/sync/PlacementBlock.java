/*
 * The placement function stored in a MeasureOutcome. placeChildren records the outcome's x and y,
 * then calls invoke with the outcome. invoke places the child at that origin, applying layer only
 * when it is non-null. kind is stored but invoke does not read it.
 */
package app.sync;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

/** Placement lambda of a single-child layout: variant 5 places the child at the origin, with its layer. */
public final class PlacementBlock extends Lambda implements Function1 {
    public final PlacedChild placed;
    public final ItemContent layer;
    public final byte kind;

    public PlacementBlock(PlacedChild placed, ItemContent layer, byte kind) {
        super(1);
        this.placed = placed;
        this.layer = layer;
        this.kind = kind;
    }

    /**
     * Used when the child needs no placement layer.
     */
    public PlacementBlock(PlacedChild placed, byte kind) {
        this(placed, null, kind);
    }

    @Override
    public Object invoke(Object scope) {
        MeasureOutcome origin = (MeasureOutcome) scope;
        this.placed.placeAt(origin.x, origin.y, this.layer);
        return Unit.INSTANCE;
    }
}
