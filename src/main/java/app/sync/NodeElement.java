/*
 * Element that turns a Function1 callback into a CallbackNode. create builds a fresh node with new
 * state, and update gives an existing node the current callback and then refreshes it.
 */
package app.sync;

import kotlin.jvm.functions.Function1;

final class NodeElement extends NodeElementBase {

    public final Function1 function;

    public NodeElement(Function1 function) {
        this.function = function;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NodeElement)) return false;

        NodeElement that = (NodeElement) other;
        // This is a reference comparison, so two separately created lambdas with identical bodies
        // count as different.
        return this.function == that.function;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override
    public final UiNode create() {
        return new CallbackNode(new CallbackState(), this.function);
    }

    @Override
    public final void update(UiNode node) {
        // Throws ClassCastException if the node was not made by create.
        CallbackNode callbackNode = (CallbackNode) node;
        callbackNode.callback = this.function;
        callbackNode.refresh();
    }
}
