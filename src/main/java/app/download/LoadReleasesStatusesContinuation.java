/*
 * Turns a list of per-item download status records into one DownloadStatus per release. It first
 * groups the records by release id into lists of raw statuses, then reduces each list with the
 * shared downloadStatusMapper from AccessFactory. The lambda is bound to the record list by create
 * and run once by invoke. It never suspends, so the map is returned straight away.
 */
package app.download;

import app.catalog.DownloadStatus;
import app.entity.DownloadItemStatusRecord;
import app.mapping.AccessFactory;
import app.mapping.lists.ListMapper;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.MapHelpers;

@DebugMetadata(c = "no.rensavo.data.downloads.DownloadLocalDataSource$loadReleasesDownloadStatuses$1$2", f = "DownloadLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadReleasesStatusesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // The record list bound by create; invokeSuspend reads it as DownloadItemStatusRecord items.
    public Object values;

    public LoadReleasesStatusesContinuation() {
        super(0);
        // not meant to be called
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        LoadReleasesStatusesContinuation continuation = new LoadReleasesStatusesContinuation(2, completion);
        continuation.values = value;
        return (Continuation<Unit>) (Continuation) continuation;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 must be a List, and Unit is passed in as the starting result.
        return ((LoadReleasesStatusesContinuation) (Object) create((List) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown before any grouping.
        ResultKt.throwOnFailure(result);
        Iterable records = (Iterable) (List) this.values;
        // LinkedHashMap keeps the releases in the order they first appear in the records.
        LinkedHashMap grouped = new LinkedHashMap<>();

        // group the statuses by release id
        for (DownloadItemStatusRecord record : (Iterable<DownloadItemStatusRecord>) records) {
            String releaseId = record.releaseId;
            // On a miss the code falls back to getOrPut, and treats whatever it returns as this
            // release's status list.
            Object statuses = grouped.get(releaseId);
            if (statuses == null) {
                statuses = MapHelpers.getOrPut(grouped, releaseId);
            }

            ((List) statuses).add(record.status);
        }

        // mapCapacity sizes the map so that all grouped entries fit without rehashing; an empty
        // record list yields an empty map.
        Map mapped = new LinkedHashMap<>(MapsKt.mapCapacity(grouped.size()));

        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
            Object key = entry.getKey();
            ListMapper mapper = AccessFactory.downloadStatusMapper;
            Object value = entry.getValue();
            // Example: records (r1, A), (r2, B), (r1, C) group to r1 -> [A, C] and r2 -> [B]. Each
            // list is passed whole to the mapper, which yields one status per release.
            mapped.put(key, (DownloadStatus) mapper.mapper.invoke(value));
        }

        return mapped;
    }

    public LoadReleasesStatusesContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }
}
