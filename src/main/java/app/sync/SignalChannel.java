package app.sync;

/** Counts the frame messages (ChannelMessage kind 1) posted by the recompose loop; the launcher and tests read the count. */
public final class SignalChannel {
    private int posted;

    public synchronized void post(ChannelMessage message) {
        if (message.kind == 1) {
            this.posted++;
        }
    }

    public synchronized int postedCount() {
        return this.posted;
    }
}
