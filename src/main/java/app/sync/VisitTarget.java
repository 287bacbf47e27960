package app.sync;

/**
 * What a Visitor is handed.
 */
public interface VisitTarget {
}
