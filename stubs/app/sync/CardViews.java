// Stand-in for Compose UI on Android (not served): Card: a column on its colours' container colour, else the theme's card colour.
package app.sync;

import kotlin.jvm.functions.Function3;

public final class CardViews {
    private CardViews() {
    }

    public static void card(UiModifier modifier, Object shape, Object colors, Function3 content, UiComposer composer, int changed, int defaults) {
        long color = colors instanceof ButtonPalette ? ((ButtonPalette) colors).container : ((ThemeColors) composer.readLocal(ThemeLocals.current)).cardColor;
        composer.startNode();
        composer.createNode(UiNodeOps.constructor);
        NodeUpdater.set(ColumnPolicies.of(Layouts.columnArrangement, Alignments.start, composer, 0), UiNodeOps.setMeasurePolicy, composer);
        UiModifier base = modifier != null ? modifier : EmptyModifier.INSTANCE;
        NodeUpdater.set(base.then(new BackgroundSpec(color, shape, null)), UiNodeOps.setModifier, composer);
        content.invoke(null, composer, 0);
        composer.endGroup(true);
    }
}
