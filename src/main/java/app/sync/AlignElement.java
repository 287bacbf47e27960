/*
 * Immutable element that carries one horizontal alignment. create builds a new AlignNode holding
 * it, and update writes it onto an existing node, which must be an AlignNode or the cast fails.
 */
package app.sync;

public final class AlignElement extends NodeElementBase {
    public final HorizontalAlign alignment;

    public AlignElement(HorizontalAlign alignment) {
        this.alignment = alignment;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        AlignElement other = obj instanceof AlignElement ? (AlignElement) obj : null;
        if (other == null) {
            return false;
        }
        return this.alignment.equals(other.alignment);
    }

    @Override
    public final UiNode create() {
        AlignNode node = new AlignNode();
        node.alignment = this.alignment;
        return node;
    }

    /**
     * The hash uses only the bias, so alignments that compare equal need the same bias.
     */
    public final int hashCode() {
        return Float.hashCode(this.alignment.bias);
    }

    @Override
    public final void update(UiNode node) {
        ((AlignNode) node).alignment = this.alignment;
    }
}
