package app.sync;

/** A message on the frame signal channel; kind 1 means a frame was applied. */
public final class ChannelMessage {
    public final int kind;

    public ChannelMessage(int kind) {
        this.kind = kind;
    }
}
