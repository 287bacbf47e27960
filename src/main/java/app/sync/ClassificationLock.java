package app.sync;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Serializes publishing classifications: acquire suspends until the lock is free.
 */
public final class ClassificationLock {
    public final Mutex mutex = MutexKt.Mutex(false);

    public Object acquire(Object completion) {
        return mutex.lock(null, (Continuation) completion);
    }

    public void unlock(Object owner) {
        mutex.unlock(owner);
    }
}
