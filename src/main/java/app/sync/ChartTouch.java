package app.sync;

import android.view.View;

/**
 * The chart's pointer input: the touch tracking (FlowCollectorStep kind 0 into the chart's
 * TrackedPointer) and the tap (FlowCollectorStep kind 1 reporting to the chart) on its view, whose
 * width the chart keeps to map a tap to a bucket.
 */
public final class ChartTouch implements ViewModifier {
    public final ChartItem chart;

    public ChartTouch(ChartItem chart) {
        this.chart = chart;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> this.chart.drawnWidth = right - left);
        new TouchInput(view).add(new FlowCollectorStep((byte) 0, this.chart.touch)).add(new FlowCollectorStep((byte) 1, this.chart));
    }
}
