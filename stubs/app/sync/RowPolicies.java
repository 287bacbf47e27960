// Stand-in for Compose UI on Android (not served): rowMeasurePolicy.
package app.sync;

public final class RowPolicies {
    private RowPolicies() {
    }

    public static RowPolicy of(Object arrangement, VerticalAlign align, UiComposer composer, int changed) {
        return new RowPolicy(Arrangement.spacingOf(arrangement), align);
    }
}
