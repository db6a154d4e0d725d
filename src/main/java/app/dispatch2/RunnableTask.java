/*
 * Adapts a plain Runnable into a Task that carries a submission time and a blocking flag. run just
 * calls the wrapped block, and toString prints the block's class name, address, time and mode.
 */
package app.dispatch2;

import kotlinx.coroutines.DebugStringsKt;

public final class RunnableTask extends Task {
    public final Runnable block;

    public RunnableTask(Runnable runnable, long j, boolean z) {
        // Task's constructor takes the flag first and the time second, the reverse of this
        // constructor's order.
        super(z, j);
        this.block = runnable;
    }

    @Override
    public final void run() {
        this.block.run();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Task[");
        sb.append(this.block.getClass().getSimpleName());
        sb.append('@');
        sb.append(DebugStringsKt.getHexAddress(this.block));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        return sb.append(this.blocking ? "Blocking" : "Non-blocking").append(']').toString();
    }
}
