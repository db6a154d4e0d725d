/*
 * Reads the outcome of an already finished ListenableFuture and, in TriggerRegistrationTask, turns
 * that outcome into a trigger-registration update on a PriceDaoImpl. getUninterruptibly requires a
 * completed future. It retries get after interrupts and restores the thread's interrupt flag
 * before returning or throwing. The Runnable task sends any failure to the callback's onFailure.
 * On success it prepares the DAO and, depending on a storage flag, either records the trigger time
 * and marks registration done, or only clears the pending flag.
 */
package util.concurrent;

import dispatch.ListAppender;
import dispatch.PriceDaoImpl;
import dispatch.TriggerCallback;
import dispatch.TriggerRequest;

import failure.FailedFuture;

import text.Formats;
import text.ToStrings;

import android.util.SparseArray;

import java.util.concurrent.ExecutionException;

public abstract class FutureResults extends SerializerLookup {
    /**
     * Precondition: the future must be done. Because get on a completed Future does not wait, the
     * retry loop cannot block.
     */
    public static Object getUninterruptibly(ListenableFuture listenableFuture) throws ExecutionException {
        if (!listenableFuture.isDone()) {
            throw new IllegalStateException(Formats.format("Future was expected to be done: %s", listenableFuture));
        }
        boolean interrupted = false;
        while (true) {
            Object obj;
            try {
                obj = listenableFuture.get();
            } catch (InterruptedException e) {
                // The interrupt is remembered rather than acted on, and get is called again.
                interrupted = true;
                continue;
            } catch (Throwable throwable) {
                // Restores the interrupt flag before rethrowing, so callers still see that the
                // thread was interrupted even when get failed with an ExecutionException.
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                throw throwable;
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            return obj;
        }
    }

    public static final class TriggerRegistrationTask<V> implements Runnable {
        public final ListenableFuture future;
        public final TriggerCallback callback;

        public TriggerRegistrationTask(ListenableFuture listenableFuture, TriggerCallback triggerCallback) {
            this.future = listenableFuture;
            this.callback = triggerCallback;
        }

        /**
         * Run once the future has its outcome; a future that is not yet done ends in onFailure
         * with the IllegalStateException from getUninterruptibly.
         */
        @Override
        public final void run() {
            ListenableFuture listenableFuture = this.future;
            boolean isFailedFuture = listenableFuture instanceof FailedFuture;
            TriggerCallback triggerCallback = this.callback;
            // A FailedFuture with a non-null failure is reported straight away without calling
            // get. A null failure falls through to the normal path.
            if (isFailedFuture) {
                Throwable failure = ((FailedFuture) listenableFuture).getFailure();
                if (failure != null) {
                    triggerCallback.onFailure(failure);
                    return;
                }
            }
            try {
                getUninterruptibly(listenableFuture);
            } catch (ExecutionException e) {
                triggerCallback.onFailure(e.getCause());
                return;
            } catch (Throwable throwable) {
                triggerCallback.onFailure(throwable);
                return;
            }
            // The callback's target and request are cast to PriceDaoImpl and TriggerRequest; other
            // types fail with ClassCastException.
            PriceDaoImpl priceDaoImpl = (PriceDaoImpl) triggerCallback.target;
            priceDaoImpl.prepare();
            boolean enabled = priceDaoImpl.config.flags.isEnabled(null, ListAppender.TRIGGER_STORAGE);
            TriggerRequest request = (TriggerRequest) triggerCallback.request;
            String uri = request.uri;
            if (enabled) {
                // Read-modify-write of the whole stored map: the time under request.key is
                // replaced by request.value, and the full map is written back.
                SparseArray<Long> triggerTimes = priceDaoImpl.store().readTriggerTimes();
                Long value = request.value;
                triggerTimes.put(request.key, value);
                priceDaoImpl.store().writeTriggerTimes(triggerTimes);
                // Clears pending and sets state to 1 before resume, so the resumed DAO sees the
                // trigger as registered.
                priceDaoImpl.pending = false;
                priceDaoImpl.state = 1;
                priceDaoImpl.log().verbose.write(uri, "Successfully registered trigger URI");
                priceDaoImpl.resume();
            } else {
                // With the flag off, no time is stored and state is left as it was; only pending
                // is cleared before resume.
                priceDaoImpl.pending = false;
                priceDaoImpl.resume();
                priceDaoImpl.log().verbose.write(uri, "registerTriggerAsync ran. uri");
            }
        }

        /**
         * Appends a single unnamed value holder carrying the callback to the helper's linked list,
         * so the string shows the class simple name and the callback.
         */
        @Override
        public final String toString() {
            ToStrings.ToStringHelper helper = new ToStrings.ToStringHelper(TriggerRegistrationTask.class.getSimpleName());
            ToStrings.ToStringHelper.ValueHolder holder = new ToStrings.ToStringHelper.ValueHolder();
            helper.tail.next = holder;
            helper.tail = holder;
            holder.value = callback;
            return helper.toString();
        }
    }
}
