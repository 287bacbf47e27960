package app.sync;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/** Iterator over the first size slots of a backing array, from position. */
public abstract class ArrayBackedIterator implements Iterator, KMappedMarker {
    public Object[] items = new Object[0];
    public int size;
    public int position;

    public final void reset(Object[] items, int size) {
        this.items = items;
        this.size = size;
        this.position = 0;
    }

    @Override
    public final boolean hasNext() {
        return this.position < this.size;
    }
}
