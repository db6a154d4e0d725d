/*
 * Base runnable work item with a mutable submission time and blocking flag, which default to 0 and
 * false.
 */
package app.dispatch2;

public abstract class Task implements Runnable {
    public long submissionTime;
    public boolean blocking;

    public Task(boolean z, long j) {
        this.submissionTime = j;
        this.blocking = z;
    }

    public Task() {
        this(false, 0L);
    }
}
