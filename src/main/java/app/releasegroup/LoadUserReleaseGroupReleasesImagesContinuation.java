/*
 * Groups a loaded list of ImageEntity records into a map from entity id to that entity's images,
 * as a two-argument suspend function. create stores the list on a fresh instance. invoke casts its
 * arguments and runs that instance's invokeSuspend at once, and the grouping completes without
 * suspending.
 */
package app.releasegroup;

import app.entity.ImageEntity;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Groups the loaded release images by entity id. */
@DebugMetadata(c = "no.rensavo.data.releasegroup.ReleaseGroupLocalDataSource$loadUserReleaseGroupReleasesImages$1", f = "ReleaseGroupLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadUserReleaseGroupReleasesImagesContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    // Image list stored by create and cast to Iterable when grouped.
    public Object L$0;

    // Unusable: always throws
    public LoadUserReleaseGroupReleasesImagesContinuation() {
        super(0);
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        LoadUserReleaseGroupReleasesImagesContinuation loadUserReleaseGroupReleasesImagesContinuation = new LoadUserReleaseGroupReleasesImagesContinuation(2, completion);
        loadUserReleaseGroupReleasesImagesContinuation.L$0 = obj;
        return (Continuation<Unit>) (Continuation) loadUserReleaseGroupReleasesImagesContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is neither null nor a List throws ClassCastException here.
        return ((LoadUserReleaseGroupReleasesImagesContinuation) (Object) create((List) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Iterable iterable = (Iterable) this.L$0;
        // LinkedHashMap keeps entity ids in order of first appearance; an empty list gives an
        // empty map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (Object obj2 : iterable) {
            String str = ((ImageEntity) obj2).entityId;
            // Images i1, i2, i3 for entities e1, e2, e1 give {e1=[i1, i3], e2=[i2]}, each list
            // keeping input order.
            Object obj3 = linkedHashMap.get(str);
            // First image for this entity id: a new list is put in the map under the key.
            if (obj3 == null) {
                obj3 = linkedHashMap.computeIfAbsent(str, k -> new java.util.ArrayList());
            }
            ((List) obj3).add(obj2);
        }
        return linkedHashMap;
    }

    // The constructor create relies on; arity and completion go to SuspendLambda.
    public LoadUserReleaseGroupReleasesImagesContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
