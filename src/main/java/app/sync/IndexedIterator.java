/*
 * Iterates an IndexedSource by position, from 0 up to the size read once at construction.
 */
package app.sync;

import java.util.Iterator;

import androidx.collection.internal.RuntimeHelpersKt;

public final class IndexedIterator implements Iterator {
    public int index;
    public final IndexedSource source;
    public final int size;

    public IndexedIterator(IndexedSource source) {
        this.source = source;
        // The size is captured here, so later changes to the source's size do not change how many
        // elements are returned.
        this.size = source.size();
    }

    @Override
    public final boolean hasNext() {
        if (this.index < this.size) {
            return true;
        }
        return false;
    }

    @Override
    public final void remove() {
        // Removal is not supported.
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object next() {
        int i = this.index;
        if (i < this.size) {
            this.index = i + 1;
            return this.source.elementAt(i);
        }
        // Calling next past the end throws NoSuchElementException with an empty message, so the
        // return below is never reached.
        RuntimeHelpersKt.throwNoSuchElementException("");
        return null;
    }
}
