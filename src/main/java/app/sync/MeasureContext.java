package app.sync;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** The scope a measure runs in; layout reports the chosen size and how to place the children. */
public class MeasureContext extends IntrinsicScope {
    public MeasureContext(float density) {
        super(density);
    }

    public MeasureContext() {
        this(LayoutOwners.sharedValue.density);
    }

    public final MeasureOutcome layout(int width, int height, Map alignmentLines, Function1 placement) {
        return new MeasureOutcome(width, height, alignmentLines, placement);
    }
}
