/*
 * Joins two modifier chains into one node. A fold visits the outer chain first and hands its
 * result on to the inner one. Equality and hashing are structural over both halves.
 */
package app.sync;

import kotlin.jvm.functions.Function2;

/** Two chains joined by then: outer's elements fold before inner's. */
public final class CombinedModifier implements UiModifier {
    public final UiModifier outer;
    public final UiModifier inner;

    public CombinedModifier(UiModifier outer, UiModifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public Object foldIn(Object initial, Function2 operation) {
        // The outer fold's result becomes the inner fold's starting value, which keeps the
        // elements in left-to-right order across the join.
        return this.inner.foldIn(this.outer.foldIn(initial, operation), operation);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CombinedModifier && this.outer.equals(((CombinedModifier) other).outer)
                && this.inner.equals(((CombinedModifier) other).inner);
    }

    @Override
    public int hashCode() {
        return this.outer.hashCode() + 31 * this.inner.hashCode();
    }
}
