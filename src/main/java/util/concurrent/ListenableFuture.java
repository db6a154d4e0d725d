/*
 * Future that also accepts listeners through addListener, each given as a Runnable paired with the
 * Executor to run it on.
 */
package util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {

    void addListener(Runnable runnable, Executor executor);
}
