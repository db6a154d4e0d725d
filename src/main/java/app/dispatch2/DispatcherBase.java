package app.dispatch2;

import Ma.k0_2;

public class DispatcherBase extends k0_2 {
    /**
     * Null until assigned. DefaultDispatcher sets it at class load.
     */
    public Ta.a_2 scheduler;

    @Override
    public final void dispatch(ta.f_2 context, Runnable runnable) {
        // Differs from dispatchYield only in passing 6 instead of 2.
        Ta.a_2.h(this.scheduler, runnable, 6);
    }

    @Override
    public final void dispatchYield(ta.f_2 context, Runnable runnable) {
        Ta.a_2.h(this.scheduler, runnable, 2);
    }
}
