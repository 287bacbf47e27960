// Stand-in for Compose UI on Android (not served): Arrangement.spacedBy.
package app.sync;

public final class SpacedArrangement extends Arrangement {
    public final Object alignment;

    public SpacedArrangement(float spacingDp, Object alignment) {
        super("SpacedBy", spacingDp);
        this.alignment = alignment;
    }
}
