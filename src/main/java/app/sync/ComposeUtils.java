package app.sync;

import kotlin.jvm.functions.Function2;

/**
 * Composable helpers shared by several classes.
 */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    /** Materializes the modifier and opens a node, created when inserting and reused otherwise. */
    private static UiModifier startNode(UiComposer composer, UiModifier modifier) {
        UiModifier materialized = Preconditions2.materialize(composer, modifier);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(UiNodeOps.constructor);
        } else {
            composer.useNode();
        }
        return materialized;
    }

    /** Opens a layout node with its policy and modifier; the caller closes it with endGroup(true). */
    public static void openNode(UiComposer composer, LayoutPolicy policy, UiModifier modifier) {
        int keyHash = Long.hashCode(composer.keyHash);
        LocalsMap locals = composer.currentLocals();
        UiModifier materialized = startNode(composer, modifier);
        NodeUpdater.set(policy, UiNodeOps.setMeasurePolicy, composer);
        NodeUpdater.set(locals, UiNodeOps.setLocals, composer);
        NodeUpdater.set(keyHash, UiNodeOps.setKeyHash, composer);
        NodeUpdater.update(composer, UiNodeOps.applyKeyHash);
        NodeUpdater.set(materialized, UiNodeOps.setModifier, composer);
    }

    /**
     * Whether a list item's group can be skipped for its change flags; a skipped group is passed
     * over in the composer.
     */
    public static boolean skipItem(UiComposer composer, int flags) {
        if (!composer.shouldRun(flags & 1, (flags & 17) != 16)) {
            composer.skipGroup();
            return true;
        }
        return false;
    }

    /** A box node with the modifier, holding the content (invoked with no change flags). */
    public static void contentHost(UiModifier modifier, Function2 content, UiComposer composer, int changed) {
        UiModifier materialized = startNode(composer, modifier);
        NodeUpdater.set(BoxPolicies.of(Alignments.topStart, false), UiNodeOps.setMeasurePolicy, composer);
        NodeUpdater.set(materialized, UiNodeOps.setModifier, composer);
        content.invoke(composer, 0);
        composer.endGroup(true);
    }
}
