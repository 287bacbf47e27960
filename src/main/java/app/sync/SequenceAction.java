/*
 * Applies a fixed array of actions to one target in array order; an empty array does nothing.
 */
package app.sync;

public final class SequenceAction implements Action {
    public final Action[] actions;

    public SequenceAction(Action[] actions) {
        this.actions = actions;
    }

    @Override
    public final void apply(ActionTarget target) {
        for (Action action : actions) {
            action.apply(target);
        }
    }
}
