/*
 * A UI node that sets a view's alpha from an enter/exit transition: applyTo asks alpha, which
 * checks isEnabled on every call and, only when it returns true, reads the layer block's alpha for
 * the source transition's current state.
 */
package app.sync;

import kotlin.jvm.functions.Function0;

/** Node of an enter/exit transition: while enabled, its content takes the layer's alpha for the current phase. */
public final class TransitionNode extends UiNode {
    public AnimationTransition source;
    public TransitionAnimation start;
    public TransitionAnimation end;
    public TransitionAnimation middle;
    public EnterSpec enter;
    public ExitSpec exit;
    public Function0 isEnabled;
    public LayerBlock layerBlock;

    public TransitionNode(AnimationTransition source, TransitionAnimation start, TransitionAnimation end, TransitionAnimation middle, EnterSpec enter, ExitSpec exit, Function0 isEnabled, LayerBlock layerBlock) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.middle = middle;
        this.enter = enter;
        this.exit = exit;
        this.isEnabled = isEnabled;
        this.layerBlock = layerBlock;
    }

    @Override
    public void applyTo(android.view.View view, NodeParams params) {
        view.setAlpha(alpha());
    }

    public float alpha() {
        // isEnabled must return a non-null Boolean; when it returns false the view is set back to
        // fully opaque, 1.0.
        return (Boolean) this.isEnabled.invoke() ? this.layerBlock.alphaFor(this.source.currentState) : 1.0f;
    }
}
