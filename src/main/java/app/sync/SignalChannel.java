package app.sync;

/** Keeps the messages posted by the recompose loop: how many and the last one. */
public final class SignalChannel {
    private int posted;
    private ChannelMessage last;

    public synchronized void post(ChannelMessage message) {
        this.posted++;
        this.last = message;
    }

    public synchronized int postedCount() {
        return this.posted;
    }

    public synchronized ChannelMessage last() {
        return this.last;
    }
}
