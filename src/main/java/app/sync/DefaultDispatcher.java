package app.sync;

import java.util.concurrent.Executor;

/**
 * Single shared dispatcher whose worker pool is built once, in the static block, from
 * SchedulerConfig values.
 */
public final class DefaultDispatcher extends CoroutineDispatcher {
    public static final DefaultDispatcher INSTANCE;

    @Override
    public void close() {
        // Shared by every caller, so closing it is refused.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        WorkerPool.dispatch(executor, block, 6);
    }

    @Override
    public void dispatchYield(CoroutineContext context,
                              Runnable block) {
        WorkerPool.dispatch(executor, block, 2);
    }

    @Override
    public Executor getExecutor() {
        return executor;
    }

    static {
        int core = SchedulerConfig.corePoolSize;
        int max = SchedulerConfig.maxPoolSize;
        long keepalive = SchedulerConfig.idleWorkerKeepAlive;
        String name = SchedulerConfig.schedulerName;

        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        defaultDispatcher.executor = new WorkerPool(core, max, keepalive, name);
        INSTANCE = defaultDispatcher;
    }

    /**
     * Assigned only in the static block.
     */
    public WorkerPool executor;
}
