package app.sync;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts frame requests since the last frame and announces each finished frame on its channel. */
public final class FrameSignal {
    public final AtomicInteger pendingCount = new AtomicInteger();
    public final SignalChannel channel = new SignalChannel();
}
