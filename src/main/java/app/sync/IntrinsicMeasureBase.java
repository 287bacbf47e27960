/*
 * Base layout node whose four intrinsic-size queries pass the given width or height straight to
 * the measured child and return its answer, ignoring the scope; the methods are final, so
 * subclasses keep this pass-through.
 */
package app.sync;

public abstract class IntrinsicMeasureBase extends UiNode implements LayoutCapable {
    @Override
    public final int maxIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width) {
        return measurable.maxIntrinsicHeight(width);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height) {
        return measurable.maxIntrinsicWidth(height);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width) {
        return measurable.minIntrinsicHeight(width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height) {
        return measurable.minIntrinsicWidth(height);
    }
}
