package app.sync;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** A measure result: size, alignment lines and the placement block, run by placeChildren. */
public final class MeasureOutcome {
    public final int width;
    public final int height;
    public final Map alignmentLines;
    public final Function1 placement;
    /** Origin of this result while its placement block runs; children are placed relative to it. */
    public int x;
    public int y;

    public MeasureOutcome(int width, int height, Map alignmentLines, Function1 placement) {
        this.width = width;
        this.height = height;
        this.alignmentLines = alignmentLines;
        this.placement = placement;
    }

    public void placeChildren(int x, int y) {
        this.x = x;
        this.y = y;
        this.placement.invoke(this);
    }
}
