/*
 * Runs one background pass as a suspend call; a nullable Long gives the delay before the next
 * pass.
 */
package app.background;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface BackgroundRunScheduler {
    public abstract Object backgroundRun(Continuation<? super Unit> continuation);

    public abstract Long getScheduleBackgroundRunIn();
}
