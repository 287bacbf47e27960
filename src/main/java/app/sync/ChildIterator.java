/*
 * Walks the group's children by an index cursor that starts at 0 and only moves forward, so each
 * iterator is used once.
 */
package app.sync;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Iterates a vector group's children in order. */
public final class ChildIterator implements Iterator, KMappedMarker {
    public final VectorGroup group;
    private int index;

    public ChildIterator(VectorGroup group) {
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        // The size is read on each call, so children added meanwhile are still reached.
        return this.index < this.group.children.size();
    }

    @Override
    public Object next() {
        return this.group.children.get(this.index++);
    }
}
