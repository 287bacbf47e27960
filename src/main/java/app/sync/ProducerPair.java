/*
 * Immutable pairing of a producer node with a consumer node, held together as one value.
 */
package app.sync;

public final class ProducerPair {

    public final ProducerNode producer;

    public final ConsumerNode consumer;

    public ProducerPair(ProducerNode producer, ConsumerNode consumer) {
        this.producer = producer;
        this.consumer = consumer;
    }
}
