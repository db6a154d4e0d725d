/*
 * Suspend lambda mapping a SingleUserResultDto to its user. create binds the DTO to a fresh
 * instance's input, and invoke runs that instance straight away. Since the body never suspends,
 * invoke returns the user itself.
 */
package app.userprofile;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import no.rensavo.data.common.model.dto.SingleUserResultDto;

@DebugMetadata(c = "no.rensavo.data.user.ProfileRemoteDataSource$updateUserProfile$2", f = "ProfileRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class ProfileUpdateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object input;

    // Not meant to be called; always throws.
    public ProfileUpdateContinuation() {
        super(0);
        throw null;
    }

    public ProfileUpdateContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Building a new instance rather than reusing this one gives each call its own input.
        ProfileUpdateContinuation lambda = new ProfileUpdateContinuation(2, continuation);
        lambda.input = obj;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        return ((ProfileUpdateContinuation) (Object) create(obj, (Continuation<?>) (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws the carried exception if the resume value is a failure.
        ResultKt.throwOnFailure(obj);
        // The cast fails with ClassCastException for any other input type.
        return ((SingleUserResultDto) this.input).getUser();
    }
}
