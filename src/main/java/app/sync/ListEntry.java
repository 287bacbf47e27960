/*
 * A mutable record that pairs a node context with two opaque objects, a remaining counter and a
 * listener that can be set after construction.
 */
package app.sync;

import kotlin.jvm.functions.Function2;

public final class ListEntry {
    /**
     * The constructor does not set this, so it starts as null.
     */
    public Function2 listener;
    public final NodeContext nodeContext;
    public final Object first;
    public final Object second;
    public int remaining;

    public ListEntry(NodeContext nodeContext, int remaining, Object first, Object second) {
        this.nodeContext = nodeContext;
        this.first = first;
        this.second = second;
        this.remaining = remaining;
    }
}
