// Stand-in for Compose UI on Android (not served): RowScope.
package app.sync;

public final class RowLayoutScope {
    public static final RowLayoutScope INSTANCE = new RowLayoutScope();

    private RowLayoutScope() {
    }

    public static UiModifier weight(RowLayoutScope scope, UiModifier modifier, float weight) {
        return ModifierFactory.weight(ModifierFactory.INSTANCE, modifier, weight);
    }
}
