package app.dispatch2;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public class DispatcherBase extends ExecutorCoroutineDispatcher {
    /**
     * Null until assigned. DefaultDispatcher sets it at class load.
     */
    public kotlinx.coroutines.scheduling.CoroutineScheduler scheduler;

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        // Differs from dispatchYield only in passing 6 instead of 2.
        kotlinx.coroutines.scheduling.CoroutineScheduler.h(this.scheduler, runnable, 6);
    }

    @Override
    public final void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        kotlinx.coroutines.scheduling.CoroutineScheduler.h(this.scheduler, runnable, 2);
    }
}
