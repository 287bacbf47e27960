// Stand-in for Compose UI on Android (not served): Surface: a box with its colour, shape and border whose texts take contentColor.
package app.sync;

import kotlin.jvm.functions.Function2;

public final class Surfaces {
    private Surfaces() {
    }

    public static void surface(UiModifier modifier, Object shape, long color, long contentColor, float elevation, Stroke border, Function2 content, UiComposer composer, int changed, int defaults) {
        composer.startNode();
        composer.createNode(UiNodeOps.constructor);
        NodeUpdater.set(BoxPolicies.of(Alignments.topStart, true), UiNodeOps.setMeasurePolicy, composer);
        UiModifier base = modifier != null ? modifier : EmptyModifier.INSTANCE;
        NodeUpdater.set(base.then(new BackgroundSpec(color, shape, border)), UiNodeOps.setModifier, composer);
        if (contentColor != 0L) {
            composer.startProviding(TextViews.contentColor, contentColor);
            content.invoke(composer, 0);
            composer.endGroup(false);
        } else {
            content.invoke(composer, 0);
        }
        composer.endGroup(true);
    }
}
