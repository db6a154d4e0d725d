/*
 * Coroutine body that pauses the download of a callback item, found by its URL. Its constructor
 * binds it to a dispatcher and a DownloadCallback. invoke receives a CoroutineScope, builds a
 * fresh copy through create and runs it. The body finishes without suspending and returns Unit.
 */
package app.download;

import app.catalog.DownloadCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadProgressDispatcher$downloaderListener$1$onPauseDownloadItemFromUrl$1$1", f = "BeatDownloadProgressDispatcher.kt", l = {}, m = "invokeSuspend")
public final class PauseDownloadItemContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Receives the pause request; every copy made in create shares it.
    public final DownloadProgressDispatcher dispatcher;
    public final DownloadCallback item;

    public PauseDownloadItemContinuation(DownloadProgressDispatcher dispatcher, DownloadCallback item, Continuation<? super PauseDownloadItemContinuation> completion) {
        super(2, (Continuation) completion);
        this.dispatcher = dispatcher;
        this.item = item;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The incoming scope value is ignored. Only the completion is new, and the dispatcher and
        // item carry over.
        return (Continuation<Unit>) (Continuation) (new PauseDownloadItemContinuation(this.dispatcher, item, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a CoroutineScope for the cast to succeed.
        return ((PauseDownloadItemContinuation) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before the item is touched.
        ResultKt.throwOnFailure(result);
        // Only the URL goes to the dispatcher as the key; the item itself is not forwarded.
        String url = this.item.url;
        this.dispatcher.pauseDownloadItemFromUrl(url);
        return Unit.INSTANCE;
    }
}
