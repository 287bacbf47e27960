package app.sync;

/**
 * The consuming end of a ProducerPair.
 */
public interface ConsumerNode {
}
