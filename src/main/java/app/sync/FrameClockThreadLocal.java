/*
 * Supplies a per-thread value whose kind depends on mode. With mode 0, each thread that has a
 * Looper gets a UiDispatcher on that looper, combined with its frame clock; a thread without a
 * Looper gets null and an error is logged. Any other mode gives each thread its own Random.
 */
package app.sync;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.Random;

import kotlin.coroutines.CoroutineContext;

public final class FrameClockThreadLocal extends ThreadLocal {
    public final byte mode;

    public FrameClockThreadLocal(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object initialValue() {
        switch (this.mode) {
            case 0:
                Object main = UiDispatcher.main;
                Looper looper = Looper.myLooper();
                CoroutineContext context;
                if (looper != null) {
                    Choreographer choreographer = Choreographer.getInstance();
                    // The handler is asynchronous, so its messages are not held back by
                    // synchronization barriers on the looper.
                    Handler handler = Handler.createAsync(looper);
                    UiDispatcher dispatcher = new UiDispatcher(choreographer, handler);
                    // The returned context combines the dispatcher with its frame clock.
                    context = dispatcher.plus(dispatcher.frameClock);
                } else {
                    android.util.Log.e("FrameClockThreadLocal", "no Looper on this thread");
                    context = null;
                }
                return context;
            default:
                return new Random();
        }
    }
}
