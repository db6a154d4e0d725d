/*
 * Suspend lambda that turns a list of ReleaseTrackProgressRecord into a map from release id to
 * that release's track progresses. It first groups the records by releaseId, then copies each
 * group's trackProgress values into a new list. Release ids keep the order in which they first
 * appear, and each list keeps input order; for records (A,p1), (B,p2), (A,p3) the result is
 * {A=[p1, p3], B=[p2]}. It never suspends.
 */
package app.progress4;

import app.entity.ReleaseTrackProgressRecord;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@DebugMetadata(c = "no.rensavo.data.progress.MediaProgressLocalDataSource$loadRecentReleasesProgresses$1", f = "MediaProgressLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadRecentReleasesProgressesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public LoadRecentReleasesProgressesLambda(int i, Continuation completion) {
        super(i, completion);
    }

    // Unused; always fails.
    public LoadRecentReleasesProgressesLambda() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        LoadRecentReleasesProgressesLambda lambda = new LoadRecentReleasesProgressesLambda(2, (Continuation) completion);
        // Each invocation gets its own instance holding the list in L$0.
        lambda.L$0 = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        // The argument must be a List; anything else fails the cast here.
        LoadRecentReleasesProgressesLambda lambda = (LoadRecentReleasesProgressesLambda) (Object) create((List) obj, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        return lambda.invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // With the Unit passed by invoke this does nothing; a failed Result would be rethrown.
        ResultKt.throwOnFailure(obj);
        Iterable<ReleaseTrackProgressRecord> iterable = (List) this.L$0;
        // Group the records by release id.
        LinkedHashMap grouped = new LinkedHashMap();
        for (Object record : iterable) {
            String releaseId = ((ReleaseTrackProgressRecord) record).releaseId;
            Object group = grouped.get(releaseId);
            if (group == null) {
                // Runs only for an id not seen yet; later records with the same id are appended to
                // the existing list.
                group = grouped.computeIfAbsent(releaseId, k -> new java.util.ArrayList());
            }
            ((List) group).add(record);
        }
        // Map each release id to the track progresses of its records.
        Map progressesByRelease = new LinkedHashMap(MapsKt.mapCapacity(grouped.size()));
        Iterator entryIterator = grouped.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry) entryIterator.next();
            Object key = entry.getKey();
            Iterable records = (Iterable) entry.getValue();
            // Groups are ArrayLists, so this list is sized to the group exactly; 10 would be used
            // only for an Iterable without a size.
            Collection progresses = new ArrayList(CollectionsKt.collectionSizeOrDefault(records, 10));
            Iterator recordIterator = records.iterator();
            while (recordIterator.hasNext()) {
                progresses.add(((ReleaseTrackProgressRecord) recordIterator.next()).trackProgress);
            }
            progressesByRelease.put(key, progresses);
        }
        // An empty input list yields an empty map.
        return progressesByRelease;
    }
}
