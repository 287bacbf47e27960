package app.sync;

/**
 * The producing end of a ProducerPair.
 */
public interface ProducerNode {
}
