package app.background;

import app.collections.D_2;

import ta.d_2;

public interface BackgroundRunScheduler {
    /**
     * Suspend-style call: the trailing continuation receives the result of the run.
     */
    public abstract Object backgroundRun(d_2<? super D_2> continuation);

    public abstract Long getScheduleBackgroundRunIn();
}
