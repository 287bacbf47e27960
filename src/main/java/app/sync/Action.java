package app.sync;

/**
 * One step applied to a target.
 */
public interface Action {
    void apply(ActionTarget target);
}
