package app.sync;

/**
 * A producer and the wrapper after it, null at the end of the chain.
 */
public final class ProducerWrapper {
    public final Producer producer;
    public final ProducerWrapper next;

    public ProducerWrapper(Producer producer, ProducerWrapper next) {
        this.producer = producer;
        this.next = next;
    }
}
