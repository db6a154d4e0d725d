/*
 * Adapts a DestroyObserver to Runnable: running it casts the observer's onDestroy field to a
 * Function0 and invokes it.
 */
package app.concurrent;

import kotlin.jvm.functions.Function0;

public final class InvokeRunnable implements Runnable {
    public final DestroyObserver target;

    public InvokeRunnable(DestroyObserver function0) {
        this.target = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ((Function0) this.target.onDestroy).invoke();
    }
}
