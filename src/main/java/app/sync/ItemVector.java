package app.sync;

/**
 * A growable run of items backed by an array.
 */
public final class ItemVector {
    public VectorItem[] content;

    public ItemVector(VectorItem[] content) {
        this.content = content;
    }
}
