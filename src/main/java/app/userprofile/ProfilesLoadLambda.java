/*
 * Three-argument suspend lambda that combines a profile list with an avatar map. invoke casts
 * both, binds them to a new instance and runs its body. The body hands them to a
 * ProfilesMergeFunction built from AccessFactory.mergeProperty and returns that function's result
 * without suspending.
 */
package app.userprofile;

import app.mapping.AccessFactory;

import java.util.List;

import java.util.Map;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import merge.NullableProperty;

import merge.ProfilesMergeFunction;

@DebugMetadata(c = "no.rensavo.data.user.BeatProfileRepository$loadUserProfiles$1$1", f = "BeatProfileRepository.kt", l = {}, m = "invokeSuspend")
public final class ProfilesLoadLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Map avatars;
    public List profiles;

    public ProfilesLoadLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object profileList, Object avatarMap, Object completion) {
        List list = (List) profileList;
        Map map = (Map) avatarMap;
        // Unlike the two-argument lambdas here, this class has no create override, so invoke
        // builds the instance itself, with arity 3 for two values plus the completion.
        ProfilesLoadLambda lambda = new ProfilesLoadLambda(3, (Continuation) completion);
        lambda.profiles = list;
        lambda.avatars = map;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The merge function is rebuilt on every call from the shared mergeProperty.
        NullableProperty property = AccessFactory.mergeProperty;
        return new ProfilesMergeFunction(property).invoke(this.profiles, this.avatars);
    }
}
