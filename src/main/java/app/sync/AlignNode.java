package app.sync;

/** Node of a column child's own horizontal alignment. */
public final class AlignNode extends UiNode {
    public HorizontalAlign alignment;

    @Override
    public void applyTo(android.view.View view, NodeParams params) {
        params.horizontalAlign = this.alignment;
    }
}
