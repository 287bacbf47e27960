package app.sync;

/**
 * A one-argument callback: a chart tap's position, an import's report, a node's callback.
 */
public interface ValueCallback {
    void onValue(Object value);
}
