/*
 * Suspend predicate that takes a DownloadStatus and answers whether it is COMPLETED. Callers go
 * through invoke, which uses create to build a fresh instance bound to the status and runs it at
 * once. The body never suspends, so the Boolean comes back directly.
 */
package app.download;

import app.catalog.DownloadStatus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadProgressDispatcher$cleanupCompletedReleaseProgress$2", f = "BeatDownloadProgressDispatcher.kt", l = {}, m = "invokeSuspend")
public final class CompletedProgressFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    // The status under test, set by create and compared by reference with ==.
    public Object progress;

    public CompletedProgressFilter() {
        super(0);
        // not meant to be called
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Arity 2 matches Function2: the status plus the continuation.
        CompletedProgressFilter continuation = new CompletedProgressFilter(2, completion);
        continuation.progress = value;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a DownloadStatus or the cast throws ClassCastException; Unit is fed in as the
        // starting result.
        return ((CompletedProgressFilter) (Object) create((DownloadStatus) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the comparison.
        ResultKt.throwOnFailure(result);
        // True only for COMPLETED; every other status, and null, gives false.
        return (DownloadStatus) progress == DownloadStatus.COMPLETED;
    }

    public CompletedProgressFilter(int arity, Continuation completion) {
        super(arity, completion);
    }
}
