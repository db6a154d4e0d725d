/*
 * Suspend lambda that takes an AvatarCollectionResultDto and returns its avatars. create binds the
 * argument to a new instance's input, and invoke builds that instance and runs its body at once.
 * The body finishes without suspending, so the avatars come straight back as the return value.
 */
package app.userprofile;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import no.rensavo.data.common.model.dto.AvatarCollectionResultDto;

@DebugMetadata(c = "no.rensavo.data.user.ProfileRemoteDataSource$fetchAvatars$2", f = "ProfileRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class ProfileAvatarsFetchContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;

    // Not meant to be called; always throws.
    public ProfileAvatarsFetchContinuation() {
        super(0);
        throw null;
    }

    public ProfileAvatarsFetchContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A fresh instance per call keeps input from being shared between concurrent invocations.
        ProfileAvatarsFetchContinuation lambda = new ProfileAvatarsFetchContinuation(2, continuation);
        lambda.input = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ProfileAvatarsFetchContinuation) (Object) create(obj, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failed Result; the Unit passed by invoke lets the body
        // run.
        ResultKt.throwOnFailure(obj);
        // Throws ClassCastException if input is not an AvatarCollectionResultDto.
        return ((AvatarCollectionResultDto) this.input).getAvatars();
    }
}
