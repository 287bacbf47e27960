package app.sync;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.Random;

public final class FrameClockThreadLocal extends ThreadLocal {
    public final byte mode;

    public FrameClockThreadLocal(byte b) {
        this.mode = b;
    }

    @Override
    public final Object initialValue() {
        // Mode 0 builds a dispatcher context per thread; every other mode gives each thread its
        // own Random.
        switch (this.mode) {
            case 0:
                Object main = UiDispatcher.main;
                Choreographer choreographer = Choreographer.getInstance();
                Looper looper = Looper.myLooper();
                DispatcherContext context;
                // A thread without a Looper cannot host a Handler, so the error is logged and that
                // thread's value is null.
                if (looper != null) {
                    Handler handler = HandlerFactory.forLooper(looper);
                    UiDispatcher dispatcher = new UiDispatcher(choreographer, handler);
                    context = Ranges.combine(dispatcher, dispatcher.frameClock);
                } else {
                    Log.error("no Looper on this thread");
                    context = null;
                }
                return context;
            default:
                return new Random();
        }
    }
}
