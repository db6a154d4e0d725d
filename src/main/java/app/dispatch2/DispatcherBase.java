package app.dispatch2;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;

public class DispatcherBase extends ExecutorCoroutineDispatcher {
    /**
     * Null until assigned. DefaultDispatcher sets it at class load.
     */
    public kotlinx.coroutines.scheduling.CoroutineScheduler scheduler;

    @Override
    public final void dispatch(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        // Differs from dispatchYield only in passing false instead of true as tailDispatch.
        this.scheduler.dispatch(runnable, false, false);
    }

    @Override
    public final void dispatchYield(kotlin.coroutines.CoroutineContext context, Runnable runnable) {
        this.scheduler.dispatch(runnable, false, true);
    }
}
