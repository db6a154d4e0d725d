/*
 * Runs background work as a suspend call, can cancel that run, and keeps a read-write flag asking
 * for a job reschedule.
 */
package app.background;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface BackgroundJobService {
    public abstract boolean getNeedsJobReschedule();

    public abstract void setNeedsJobReschedule(boolean needsJobReschedule);

    public abstract Object runBackgroundServices(Continuation<? super Unit> continuation);

    public abstract boolean cancelRunBackgroundServices();
}
