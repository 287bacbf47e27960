package app.sync;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

/** A modifier node: the live object behind a node-backed modifier element. */
public abstract class UiNode {
    /** Whether a change of the node's observed state redraws it without an explicit request. */
    public boolean shouldAutoInvalidate() {
        return true;
    }

    /** Acts on the view the element modifies: a drawing node draws over the view's content. */
    public void applyTo(View view, NodeParams params) {
        if (this instanceof DrawCapable) {
            addForeground(view, new NodeDrawable((DrawCapable) this, view.getResources().getDisplayMetrics().density, view.getLayoutDirection()));
        }
    }

    static void addForeground(View view, Drawable drawable) {
        Drawable existing = view.getForeground();
        view.setForeground(existing == null ? drawable : new LayerDrawable(new Drawable[] {existing, drawable}));
    }
}
