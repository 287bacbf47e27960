package app.sync;

import kotlin.jvm.functions.Function0;

/** Node of an enter/exit transition: while enabled, its content takes the layer's alpha for the current phase. */
public final class TransitionNode extends UiNode {
    public AnimationTransition source;
    public TransitionAnimation start;
    public TransitionAnimation end;
    public TransitionAnimation middle;
    public EnterSpec spec;
    public ExitSpec state;
    public Function0 onClick;
    public LayerBlock config;

    public TransitionNode(AnimationTransition source, TransitionAnimation start, TransitionAnimation end, TransitionAnimation middle, EnterSpec spec, ExitSpec state, Function0 onClick, LayerBlock config) {
        this.source = source;
        this.start = start;
        this.end = end;
        this.middle = middle;
        this.spec = spec;
        this.state = state;
        this.onClick = onClick;
        this.config = config;
    }

    @Override
    public void applyTo(android.view.View view, NodeParams params) {
        view.setAlpha(alpha());
    }

    public float alpha() {
        return (Boolean) this.onClick.invoke() ? this.config.alphaFor(this.source.currentState) : 1.0f;
    }
}
