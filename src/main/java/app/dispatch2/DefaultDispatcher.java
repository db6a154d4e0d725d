package app.dispatch2;

import Ma.E_2;

import Ta.i_2;

public final class DefaultDispatcher extends DispatcherBase {
    public static final DefaultDispatcher INSTANCE;

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    static {
        // Builds the one scheduler at class load. IoDispatcher2 also submits to this same
        // instance.
        int corePoolSize = i_2.c;
        int maxPoolSize = i_2.d;
        long keepAliveTime = i_2.e;
        String schedulerName = i_2.a;
        DefaultDispatcher defaultDispatcher = new DefaultDispatcher();
        defaultDispatcher.scheduler = new Ta.a_2(corePoolSize, maxPoolSize, keepAliveTime, schedulerName);
        INSTANCE = defaultDispatcher;
    }

    @Override
    public final void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final E_2 limitedParallelism(int i, String str) {
        Ra.k_2.a(i);
        // At or above i_2.c no limit is applied: this is returned, or an Ra.s_2 wrapper when str
        // is non-null.
        if (i >= i_2.c) {
            return str != null ? new Ra.s_2(this, str) : this;
        }
        return super.limitedParallelism(i, str);
    }
}
