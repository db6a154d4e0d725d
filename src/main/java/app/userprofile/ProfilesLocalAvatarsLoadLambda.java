/*
 * Suspend lambda that groups a list of ImageEntity rows by entityId into a map of lists. invoke
 * binds the list to a fresh instance via create and runs its body directly. The body does not
 * suspend, so the finished map is the return value.
 */
package app.userprofile;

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

@DebugMetadata(c = "no.rensavo.data.user.ProfileLocalDataSource$loadProfilesAvatars$1", f = "ProfileLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class ProfilesLocalAvatarsLoadLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;

    // Not meant to be called; always throws.
    public ProfilesLocalAvatarsLoadLambda() {
        super(0);
        throw null;
    }

    public ProfilesLocalAvatarsLoadLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        ProfilesLocalAvatarsLoadLambda lambda = new ProfilesLocalAvatarsLoadLambda(2, continuation);
        lambda.input = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ProfilesLocalAvatarsLoadLambda) (Object) create(obj, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A non-List input throws ClassCastException, and so does any element that is not an
        // ImageEntity.
        Iterable entities = (List) this.input;
        // Insertion order is kept: entities X(a), Y(b), Z(a) become {a=[X, Z], b=[Y]}, and an
        // empty input gives an empty map.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // Groups the image entities by their entity id.
        for (Object next : entities) {
            String key = ((ImageEntity) next).entityId;
            Object bucket = linkedHashMap.get(key);
            // Buckets are non-null lists once stored, so null means the key is new. Entities with
            // a null entityId share the null key.
            if (bucket == null) {
                bucket = linkedHashMap.computeIfAbsent(key, k -> new java.util.ArrayList());
            }
            ((List) bucket).add(next);
        }
        return linkedHashMap;
    }
}
