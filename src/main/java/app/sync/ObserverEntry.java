package app.sync;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

/**
 * A coroutine scope tied to a lifecycle: register() starts observing it (Write kind 3), and reaching
 * DESTROYED stops observing and cancels the scope.
 */
public final class ObserverEntry implements CoroutineScope, LifecycleEventObserver {
    public final Lifecycle lifecycle;
    private final CoroutineContext coroutineContext;

    public ObserverEntry(Lifecycle lifecycle, CoroutineContext coroutineContext) {
        this.lifecycle = lifecycle;
        this.coroutineContext = coroutineContext;
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            JobKt.cancel(coroutineContext, null);
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.coroutineContext;
    }

    /** Adds this observer on the main thread, or cancels the scope if the lifecycle is already destroyed. */
    public void register() {
        BuildersKt.launch(this, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new Write(this, null, (byte) 3));
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (this.lifecycle.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            this.lifecycle.removeObserver(this);
            JobKt.cancel(this.coroutineContext, null);
        }
    }
}
