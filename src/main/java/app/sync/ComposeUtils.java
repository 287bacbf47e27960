package app.sync;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable helpers shared by several classes.
 */
public final class ComposeUtils {
    private ComposeUtils() {
    }

    /** The lab list's loading line (StatsItem kind 0, which reads the theme colors itself). */
    public static final ComposableBlock labLoadingItem = new ComposableBlock(-1136585236, false, new StatsItem(null, null, (byte) 0));

    /** Rebuilds the chain with every deferred element replaced by what its factory makes for composer (ComposeLambda kind 4). */
    public static UiModifier materialize(UiComposer composer, UiModifier modifier) {
        return (UiModifier) modifier.foldIn(EmptyModifier.INSTANCE, new ComposeLambda(composer, (byte) 4));
    }

    /**
     * The chain followed by a click handler and the default indication of its presses; mask bit 1 (enabled left to its
     * default) makes it enabled.
     */
    public static UiModifier clickable(UiModifier modifier, boolean enabled, Object interaction, Function0 onClick, int mask) {
        ClickSpec click = new ClickSpec((mask & 1) != 0 || enabled, onClick);
        return ConditionalModifiers.indicationIfPresent(modifier.then(click), click.source, (IndicationSpec) ConditionalModifiers.localIndication.defaultValue());
    }

    /** Materializes the modifier and opens a node, created when inserting and reused otherwise. */
    private static UiModifier startNode(UiComposer composer, UiModifier modifier) {
        UiModifier materialized = materialize(composer, modifier);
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
