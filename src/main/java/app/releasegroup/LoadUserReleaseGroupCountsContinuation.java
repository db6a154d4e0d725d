/*
 * Turns a loaded list of ReleaseGroupCounts into a map from release group id to its counts record,
 * as a two-argument suspend function. create stores the list on a fresh instance. invoke casts its
 * arguments and runs that instance's invokeSuspend at once, and invokeSuspend builds the map
 * without suspending.
 */
package app.releasegroup;

import app.entity.ReleaseGroupCounts;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Keys the loaded release group counts by release group id. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupCounts$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupCountsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    // Unusable: always throws
    public LoadUserReleaseGroupCountsContinuation() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        LoadUserReleaseGroupCountsContinuation loadUserReleaseGroupCountsContinuation = new LoadUserReleaseGroupCountsContinuation(2, completion);
        loadUserReleaseGroupCountsContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) loadUserReleaseGroupCountsContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is neither null nor a List makes this cast throw
        // ClassCastException.
        return ((LoadUserReleaseGroupCountsContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Input list stored by create; an empty list yields an empty map.
        Iterable iterable = (Iterable) this.L$0;
        // Presizes the table: collectionSizeOrDefault uses a collection's size (10 for other
        // iterables), and mapCapacity scales it for the 0.75 load factor, so 30 records give 30 /
        // 0.75 + 1 = 41.
        int mapCapacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        // Small inputs get at least 16 buckets; 5 records would otherwise give 5 / 0.75 + 1,
        // truncated to 7.
        if (mapCapacity < 16) {
            mapCapacity = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity);
        for (Object obj2 : iterable) {
            // put overwrites, so for a repeated id the last record wins, while the key keeps the
            // position of its first appearance in the LinkedHashMap's order.
            linkedHashMap.put(((ReleaseGroupCounts) obj2).releaseGroupId, obj2);
        }
        return linkedHashMap;
    }

    public LoadUserReleaseGroupCountsContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
