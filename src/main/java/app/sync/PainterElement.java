/*
 * A node-backed modifier element for a PainterModifierNode. create builds the node with fixed
 * settings (size to intrinsics, centred bias alignment, FIT scaling, full alpha), then runs
 * update. update copies the painter and colour filter, and these are the only fields it refreshes
 * on reused nodes. Equality takes the painter by identity and the filter by value.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

/** Paints a painter over the modified content, fitted and centred, optionally tinted (an icon's modifier). */
public final class PainterElement extends NodeElementBase {
    public final PainterSource painter;
    public final ColorFilterSpec colorFilter;

    public PainterElement(PainterSource painter, ColorFilterSpec colorFilter) {
        this.painter = painter;
        this.colorFilter = colorFilter;
    }

    @Override
    public UiNode create() {
        PainterModifierNode node = new PainterModifierNode();
        node.sizeToIntrinsics = true;
        node.alignment = AlignmentRule.bias(0.0f, 0.0f);
        node.contentScaler = ContentScaler.FIT;
        node.alpha = 1.0f;
        // Reuses update for the element-driven fields, so a new node and a refreshed node get the
        // painter and filter the same way.
        update(node);
        return node;
    }

    @Override
    public void update(UiNode node) {
        ((PainterModifierNode) node).painter = this.painter;
        ((PainterModifierNode) node).colorFilter = this.colorFilter;
    }

    @Override
    public boolean equals(Object o) {
        // Painter identity, not equals, decides sameness, so a distinct but equal painter makes a
        // different element.
        return o instanceof PainterElement && ((PainterElement) o).painter == this.painter && Intrinsics.areEqual(((PainterElement) o).colorFilter, this.colorFilter);
    }

    @Override
    public int hashCode() {
        return this.painter.hashCode() * 31 + (this.colorFilter == null ? 0 : this.colorFilter.hashCode());
    }
}
