/*
 * Provides a dispatcher that owns no threads and forwards every task to the scheduler inside
 * DefaultDispatcher.INSTANCE. It differs from DispatcherBase only in passing true as the
 * scheduler's second argument, and its limitedParallelism checks against MAX_POOL_SIZE instead of
 * the core size.
 */
package app.dispatch2;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.scheduling.TasksKt;

public final class IoDispatcher2 extends CoroutineDispatcher {
    public static final IoDispatcher2 INSTANCE;

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }

    static {
        IoDispatcher2 ioDispatcher2 = new IoDispatcher2();
        INSTANCE = ioDispatcher2;
    }

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        // The first use here loads DefaultDispatcher, whose static block creates the shared
        // scheduler before INSTANCE can be read.
        DefaultDispatcher.INSTANCE.scheduler.dispatch(runnable, true, false);
    }

    @Override
    public final void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        DefaultDispatcher.INSTANCE.scheduler.dispatch(runnable, true, true);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int i, String str) {
        kotlinx.coroutines.internal.LimitedDispatcherKt.checkParallelism(i);
        // Compared against TasksKt.MAX_POOL_SIZE, where DefaultDispatcher uses TasksKt.CORE_POOL_SIZE.
        if (i >= TasksKt.MAX_POOL_SIZE) {
            return str != null ? new kotlinx.coroutines.internal.NamedDispatcher(this, str) : this;
        }
        return super.limitedParallelism(i, str);
    }
}
