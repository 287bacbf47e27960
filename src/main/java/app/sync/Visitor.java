/*
 * Abstract base whose subclasses define what accepting a VisitTarget does.
 */
package app.sync;

public abstract class Visitor {
    public abstract void accept(VisitTarget target);
}
