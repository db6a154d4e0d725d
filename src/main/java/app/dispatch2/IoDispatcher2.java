package app.dispatch2;

import Ma.E_2;

import Ta.i_2;

/**
 * Has no scheduler of its own. All work goes to DefaultDispatcher's scheduler, so the first
 * dispatch loads that class.
 */
public final class IoDispatcher2 extends E_2 {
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
    public final void dispatch(ta.f_2 context, Runnable runnable) {
        // Both paths pass true second. Only dispatchYield passes true third.
        DefaultDispatcher.INSTANCE.scheduler.b(runnable, true, false);
    }

    @Override
    public final void dispatchYield(ta.f_2 context, Runnable runnable) {
        DefaultDispatcher.INSTANCE.scheduler.b(runnable, true, true);
    }

    @Override
    public final E_2 limitedParallelism(int i, String str) {
        Ra.k_2.a(i);
        // Compared against i_2.d, where DefaultDispatcher uses i_2.c.
        if (i >= i_2.d) {
            return str != null ? new Ra.s_2(this, str) : this;
        }
        return super.limitedParallelism(i, str);
    }
}
