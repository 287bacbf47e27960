// Stand-in for Compose UI on Android (not served): RowScope/ColumnScope.weight.
package app.sync;

import android.view.View;

public final class WeightSpec implements ViewModifier {
    public final float weight;
    public final boolean fill;

    public WeightSpec(float weight, boolean fill) {
        this.weight = weight;
        this.fill = fill;
    }

    @Override
    public void applyTo(View view, NodeParams params) {
        params.weight = weight;
    }
}
