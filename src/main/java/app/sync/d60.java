package app.sync;

/**
 * A one-argument callback: a chart tap's position, an import's report, a node's callback.
 */
public interface d60 {
    void f(Object value);
}
