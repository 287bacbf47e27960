package app.sync;

import android.view.View;

/**
 * A modifier element backed by a node: create builds the node the first time the element is
 * applied, update refreshes a node built earlier by an equal-typed element. On a view, the
 * element applies through a node it creates.
 */
public abstract class NodeElementBase implements ViewModifier {
    public abstract UiNode create();

    public abstract void update(UiNode node);

    @Override
    public void applyTo(View view, NodeParams params) {
        create().applyTo(view, params);
    }
}
