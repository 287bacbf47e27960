package app.sync;

/**
 * An item held in an ItemVector.
 */
public interface VectorItem {
}
