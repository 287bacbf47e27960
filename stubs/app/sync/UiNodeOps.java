// Stand-in for Compose UI on Android (not served): the layout node's constructor and setters (ComposeUiNode).
package app.sync;

import android.view.View;

public final class UiNodeOps {
    private UiNodeOps() {
    }

    public static final NodeConstructor constructor = NodeView::new;
    public static final NodeSetter setMeasurePolicy = (node, policy) -> ((NodeView) node).setPolicy(policy);
    public static final NodeSetter setLocals = (node, locals) -> ((NodeView) node).locals = (LocalsMap) locals;
    public static final NodeSetter setKeyHash = (node, keyHash) -> ((NodeView) node).keyHash = ((Number) keyHash).intValue();
    /** The key hash becomes the view's id (never View.NO_ID). */
    public static final NodeUpdate applyKeyHash = node -> node.setId(((NodeView) node).keyHash == View.NO_ID ? 1 : ((NodeView) node).keyHash);
    public static final NodeSetter setModifier = (node, modifier) -> ViewModifier.applyAll(node, (UiModifier) modifier);
}
