// Stand-in for Compose UI on Android (not served): BoxWithConstraints: a box whose content gets its width constraint.
package app.sync;

import android.view.View;

import kotlin.jvm.functions.Function3;

public final class CardSlots {
    private CardSlots() {
    }

    /** The ring card's outlined buttons' labels (home): import and export a backup. */
    public static final ComposableBlock IMPORT_LABEL = new ComposableBlock(-1429706367, false, new LabelText("Import backup"));
    public static final ComposableBlock EXPORT_LABEL = new ComposableBlock(1376129280, false, new LabelText("Export backup"));

    /**
     * The width is the host's (or the screen's before the first layout) less the node's own
     * padding; the height is unbounded as in a scrolling list.
     */
    public static void content(UiModifier modifier, Object alignment, Function3 content, UiComposer composer, int changed) {
        composer.startNode();
        composer.createNode(UiNodeOps.constructor);
        NodeUpdater.set(BoxPolicies.of(alignment instanceof Alignment ? (Alignment) alignment : Alignments.topStart, false), UiNodeOps.setMeasurePolicy, composer);
        NodeUpdater.set(modifier != null ? modifier : EmptyModifier.INSTANCE, UiNodeOps.setModifier, composer);
        View node = composer.currentNode();
        int hostWidth = composer.entry.host.getWidth();
        if (hostWidth <= 0) {
            hostWidth = composer.context().getResources().getDisplayMetrics().widthPixels;
        }
        int width = Math.max(0, hostWidth - node.getPaddingLeft() - node.getPaddingRight());
        content.invoke(new ConstraintsScope(new PixelDensity(composer.density()), ConstraintsFactory.create(0, width, 0, ConstraintsFactory.INFINITY)), composer, 0);
        composer.endGroup(true);
    }
}
