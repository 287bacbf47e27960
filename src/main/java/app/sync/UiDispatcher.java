package app.sync;

import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import java.util.concurrent.FutureTask;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Dispatcher of a Looper thread (Compose's AndroidUiDispatcher): blocks run through its Handler, and
 * its frameClock runs frame bodies on the same thread's Choreographer.
 */
public final class UiDispatcher extends CoroutineDispatcher {
    /** The main thread's dispatcher together with its frame clock. */
    public static final CoroutineContext main;

    public final Choreographer choreographer;
    public final Handler handler;
    public final FrameClock frameClock;

    public UiDispatcher(Choreographer choreographer, Handler handler) {
        this.choreographer = choreographer;
        this.handler = handler;
        this.frameClock = new FrameClock(choreographer);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }

    static {
        Looper looper = Looper.getMainLooper();
        Choreographer choreographer;
        if (Looper.myLooper() == looper) {
            choreographer = Choreographer.getInstance();
        } else {
            // a Choreographer belongs to the thread that asks for it, so the main thread is asked
            FutureTask<Choreographer> task = new FutureTask<>(Choreographer::getInstance);
            new Handler(looper).post(task);
            try {
                choreographer = task.get();
            } catch (Exception e) {
                throw new IllegalStateException("no Choreographer for the main thread", e);
            }
        }
        UiDispatcher dispatcher = new UiDispatcher(choreographer, Handler.createAsync(looper));
        main = dispatcher.plus(dispatcher.frameClock);
    }
}
