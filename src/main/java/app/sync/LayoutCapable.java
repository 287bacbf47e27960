package app.sync;

/** A node that takes part in measuring: it measures its wrapped child and sizes itself. */
public interface LayoutCapable {
    MeasureOutcome measure(MeasureContext scope, MeasurableChild measurable, long constraints);

    int minIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height);

    int maxIntrinsicWidth(IntrinsicScope scope, MeasurableChild measurable, int height);

    int minIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width);

    int maxIntrinsicHeight(IntrinsicScope scope, MeasurableChild measurable, int width);
}
