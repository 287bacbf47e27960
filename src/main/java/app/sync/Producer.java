package app.sync;

/**
 * Something that produces values for a pool.
 */
public interface Producer {
}
