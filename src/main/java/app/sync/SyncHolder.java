package app.sync;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs a suspend block so that each new run replaces the one before: the previous run is cancelled and
 * joined before the block starts again (Write kind 0 and ChainedTask). ref holds the current run's job.
 */
public final class SyncHolder {
    public final AtomicReference ref = new AtomicReference();
    /** suspend (CoroutineScope) -> Object */
    public final Function2 block;

    public SyncHolder(Function2 block) {
        this.block = block;
    }

    /** Starts a run in scope; true when it became the current run. */
    public boolean restart(CoroutineScope scope) {
        return (Boolean) new Write(this, null, (byte) 0).invoke(scope, null);
    }
}
