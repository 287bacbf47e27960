package app.sync;

/** Walks the backing array two slots at a time and returns each pair as an entry. */
public final class PairIterator extends ArrayBackedIterator {
    public final EntryWriter elementFactory;

    public PairIterator(EntryWriter elementFactory) {
        this.elementFactory = elementFactory;
    }

    @Override
    public final Object next() {
        // Moves ahead by two before reading. Each call uses items[index] and items[index + 1], so
        // an odd-length array fails on the last call.
        int index = position;
        position = index + 2;
        Object[] array = items;
        return new IteratorEntry(elementFactory, array[index], array[index + 1]);
    }
}
