/*
 * A one-argument suspend lambda that puts the use case's global runtime store into the RESET
 * state. invoke builds a new instance bound to the given continuation and runs its body, which
 * completes without suspending.
 */
package app.user.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import runtime.RuntimeState;

@DebugMetadata(c = "no.rensavo.core.user.usecase.SwitchUserProfileUseCase$onUserSwitchedSuccessfully$6", f = "SwitchUserProfileUseCase.kt", l = {}, m = "invokeSuspend")
public final class OnUserSwitchedStep6 extends SuspendLambda implements Function1<Object, Object> {

    public final SwitchUserProfileUseCase useCase;

    public OnUserSwitchedStep6(SwitchUserProfileUseCase useCase, Continuation<? super OnUserSwitchedStep6> continuation) {
        super(1, (Continuation) continuation);
        this.useCase = useCase;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // The new instance shares only the use case reference with this one.
        return (Continuation<Unit>) (Continuation) new OnUserSwitchedStep6(useCase, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object continuation) {
        // Running the copy keeps this instance untouched, so the same lambda can be invoked more
        // than once.
        return ((OnUserSwitchedStep6) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unit) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Any failure carried into the resumption is thrown before the state changes.
        ResultKt.throwOnFailure(unit);
        this.useCase.getGlobalRuntimeStore().setState(RuntimeState.RESET);
        // Unit as the result means the work finished synchronously.
        return Unit.INSTANCE;
    }
}
