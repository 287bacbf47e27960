// Stand-in for Compose UI on Android (not served): columnMeasurePolicy.
package app.sync;

public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    public static final ColumnPolicy FILL_COLUMN = new ColumnPolicy(0f, Alignments.start);

    public static ColumnPolicy of(Object arrangement, HorizontalAlign align, UiComposer composer, int changed) {
        return new ColumnPolicy(Arrangement.spacingOf(arrangement), align);
    }
}
