package app.background;

import app.collections.D_2;

import ta.d_2;

/**
 * Work here follows the Kotlin suspend convention: results reach the caller through the
 * continuation.
 */
public interface BackgroundJobService {
    public abstract boolean getNeedsJobReschedule();

    public abstract void setNeedsJobReschedule(boolean needsJobReschedule);

    /**
     * The returned Object is either the result or a marker that the call suspended.
     */
    public abstract Object runBackgroundServices(d_2<? super D_2> continuation);

    public abstract boolean cancelRunBackgroundServices();
}
