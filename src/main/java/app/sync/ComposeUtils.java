package app.sync;

import kotlin.jvm.functions.Function2;

/**
 * Composable helpers shared by several classes.
 */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    /** A box node with the modifier, holding the content (invoked with no change flags). */
    public static void contentHost(UiModifier modifier, Function2 content, UiComposer composer, int changed) {
        UiModifier materialized = Preconditions2.materialize(composer, modifier);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(UiNodeOps.constructor);
        } else {
            composer.useNode();
        }
        NodeUpdater.set(BoxPolicies.of(Alignments.topStart, false), UiNodeOps.setMeasurePolicy, composer);
        NodeUpdater.set(materialized, UiNodeOps.setModifier, composer);
        content.invoke(composer, 0);
        composer.endGroup(true);
    }
}
