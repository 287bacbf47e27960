package app.sync;

/**
 * Every intrinsic query is passed straight to the child with the same size argument, and scope is
 * ignored. All four methods are final, so subclasses cannot change this.
 */
public abstract class IntrinsicMeasureBase extends UiNode implements LayoutCapable {
    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int i) {
        return measurable.maxIntrinsicHeight(i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int i) {
        return measurable.maxIntrinsicWidth(i);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int i) {
        return measurable.minIntrinsicHeight(i);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int i) {
        return measurable.minIntrinsicWidth(i);
    }
}
