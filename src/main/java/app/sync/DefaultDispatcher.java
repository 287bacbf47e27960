/*
 * Provides one process-wide coroutine dispatcher backed by a CoroutineScheduler whose core and
 * maximum pool sizes, idle keep-alive and name come from TasksKt. Both dispatch paths hand blocks
 * to that scheduler as non-blocking tasks, and the yield path differs only by passing true as the
 * last flag. Closing is refused so the shared instance stays usable.
 */
package app.sync;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TasksKt;

/**
 * Single shared dispatcher whose worker pool is built once, in the static block, from
 * the scheduler defaults of kotlinx.coroutines (TasksKt).
 */
public final class DefaultDispatcher extends ExecutorCoroutineDispatcher {
    public static final DefaultDispatcher INSTANCE;

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        executor.dispatch(block, TasksKt.NonBlockingContext, false);
    }

    @Override
    public void dispatchYield(CoroutineContext context,
                              Runnable block) {
        executor.dispatch(block, TasksKt.NonBlockingContext, true);
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    static {
        int core = TasksKt.CORE_POOL_SIZE;
        int max = TasksKt.MAX_POOL_SIZE;
        long keepalive = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;
        String name = TasksKt.DEFAULT_SCHEDULER_NAME;

        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        // The scheduler is attached before INSTANCE is assigned, so the instance is never
        // published without one.
        defaultDispatcher.executor = new CoroutineScheduler(core, max, keepalive, name);
        INSTANCE = defaultDispatcher;
    }

    public CoroutineScheduler executor;
}
