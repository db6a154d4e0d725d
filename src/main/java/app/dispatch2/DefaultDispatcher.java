/*
 * Holds the one shared dispatcher for general work, backed by a single CoroutineScheduler that the
 * static block sizes from the pool, keep-alive and name constants in TasksKt. Dispatching comes
 * from DispatcherBase. close always throws, so the pool is never shut down through this type, and
 * limitedParallelism skips limiting at or above the core pool size.
 */
package app.dispatch2;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.scheduling.TasksKt;

public final class DefaultDispatcher extends DispatcherBase {
    public static final DefaultDispatcher INSTANCE;

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        int corePoolSize = TasksKt.CORE_POOL_SIZE;
        int maxPoolSize = TasksKt.MAX_POOL_SIZE;
        long keepAliveTime = TasksKt.IDLE_WORKER_KEEP_ALIVE_NS;
        String schedulerName = TasksKt.DEFAULT_SCHEDULER_NAME;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        // IoDispatcher2 also dispatches through DefaultDispatcher.INSTANCE.scheduler, so both
        // dispatchers share this one pool.
        defaultDispatcher.scheduler = new kotlinx.coroutines.scheduling.CoroutineScheduler(corePoolSize, maxPoolSize, keepAliveTime, schedulerName);
        INSTANCE = defaultDispatcher;
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int i, String str) {
        kotlinx.coroutines.internal.LimitedDispatcherKt.checkParallelism(i);
        // At or above TasksKt.CORE_POOL_SIZE no limit is applied: this is returned, or a NamedDispatcher wrapper when str
        // is non-null.
        if (i >= TasksKt.CORE_POOL_SIZE) {
            return str != null ? new kotlinx.coroutines.internal.NamedDispatcher(this, str) : this;
        }
        return super.limitedParallelism(i, str);
    }
}
