package app.sync;

import kotlin.jvm.functions.Function1;

/**
 * Draw node with a cache: the callback runs once per size (or after refresh) with the state and
 * returns the draw block (a Function1 over the ContentDrawer) that every draw then runs.
 */
public final class CallbackNode extends UiNode implements DrawCapable {
    public final CallbackState state;
    public Function1 callback;
    private Function1 cached;

    public CallbackNode(CallbackState state, Function1 callback) {
        this.state = state;
        this.callback = callback;
    }

    /** Drops the cached drawing, so the next draw runs the callback again. */
    public void refresh() {
        this.cached = null;
    }

    @Override
    public void draw(ContentDrawer drawer) {
        long size = drawer.drawScope.size();
        if (this.cached == null || this.state.size != size) {
            this.state.size = size;
            this.state.density = drawer.drawScope.density;
            this.cached = (Function1) this.callback.invoke(this.state);
        }
        this.cached.invoke(drawer);
    }
}
