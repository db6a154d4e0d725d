/*
 * Groups a loaded list of ActorCredit records into a map from release id to the credits for that
 * release, as a two-argument suspend function. create stores the list on a fresh instance. invoke
 * casts its arguments and runs that instance's invokeSuspend straight away, and the grouping
 * completes without suspending.
 */
package app.releasegroup;

import app.entity.ActorCredit;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Groups the loaded actor credits by release id. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupReleasesActors$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupReleasesActorsContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Credit list stored by create and cast to Iterable when grouped.
    public Object L$0;

    // Unusable: always throws
    public LoadUserReleaseGroupReleasesActorsContinuation() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        LoadUserReleaseGroupReleasesActorsContinuation loadUserReleaseGroupReleasesActorsContinuation = new LoadUserReleaseGroupReleasesActorsContinuation(2, completion);
        loadUserReleaseGroupReleasesActorsContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) loadUserReleaseGroupReleasesActorsContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is neither null nor a List throws ClassCastException here.
        return ((LoadUserReleaseGroupReleasesActorsContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable iterable = (Iterable) this.L$0;
        // LinkedHashMap keeps release ids in order of first appearance; an empty list gives an
        // empty map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object obj2 : iterable) {
            String str = ((ActorCredit) obj2).releaseId;
            // Credits c1, c2, c3 for releases r1, r2, r1 give {r1=[c1, c3], r2=[c2]}, each list
            // keeping input order.
            Object obj3 = linkedHashMap.get(str);
            // First credit for this release id: a new list is put in the map under the key.
            if (obj3 == null) {
                obj3 = linkedHashMap.computeIfAbsent(str, k -> new java.util.ArrayList());
            }
            ((List) obj3).add(obj2);
        }
        return linkedHashMap;
    }

    // The constructor create relies on; arity and completion go to SuspendLambda.
    public LoadUserReleaseGroupReleasesActorsContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
