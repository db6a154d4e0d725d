/*
 * Turns a list of DownloadItemStatusRecord into whatever ListMapper produces from their status
 * values, as a one-argument suspending lambda. create binds the list to L$0 on a new instance,
 * invoke builds that instance and runs invokeSuspend at once, and invokeSuspend pulls each status
 * out in order and hands the list to the shared mapper. It never suspends, so the mapped value is
 * returned directly.
 */
package app.download;

import java.util.ArrayList;
import java.util.List;
import app.entity.DownloadItemStatusRecord;
import app.mapper.ListMapper;
import app.mapping.AccessFactory;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(
        c = "no.rensavo.data.downloads.DownloadLocalDataSource$loadReleaseDownloadStatus$1$1",
        f = "DownloadLocalDataSource.kt",
        l = {},
        m = "invokeSuspend")
public final class LoadReleaseDownloadStatusTrackIdsLambda
        extends SuspendLambda
        implements Function2<Object, Object, Object> {
    // The list argument, set by create before invokeSuspend reads it.
    public Object L$0;

    // Not meant to be called; always throws.
    public LoadReleaseDownloadStatusTrackIdsLambda() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Arity 2 covers the list plus the continuation; every call gets its own instance, so
        // separate invocations never share L$0.
        LoadReleaseDownloadStatusTrackIdsLambda lambda =
                new LoadReleaseDownloadStatusTrackIdsLambda(2, continuation);
        lambda.L$0 = object;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object object, Object continuation) {
        return ((LoadReleaseDownloadStatusTrackIdsLambda) (Object) create((List) object, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, before any work is done.
        ResultKt.throwOnFailure(object);
        List records = (List) this.L$0;
        ListMapper listMapper = AccessFactory.listMapper;
        Iterable iterable = (Iterable) records;
        // Capacity is the input's size when it is a Collection, otherwise 10; three records give
        // capacity 3, and empty input hands the mapper an empty list.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (DownloadItemStatusRecord record : (Iterable<DownloadItemStatusRecord>) iterable) {
            list.add(record.status);
        }
        return listMapper.mapper.invoke(list);
    }

    public LoadReleaseDownloadStatusTrackIdsLambda(int n, Continuation continuation) {
        super(n, continuation);
    }
}
