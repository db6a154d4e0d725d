/*
 * A one-argument suspend lambda that resets the use case's sleep-mode controller. invoke wraps the
 * given continuation in a new instance through create and runs it; the body never suspends.
 */
package app.user.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "no.rensavo.core.user.usecase.SwitchUserProfileUseCase$onUserSwitchedSuccessfully$5", f = "SwitchUserProfileUseCase.kt", l = {}, m = "invokeSuspend")
public final class OnUserSwitchedStep5 extends SuspendLambda implements Function1<Object, Object> {

    public final SwitchUserProfileUseCase useCase;

    public OnUserSwitchedStep5(SwitchUserProfileUseCase useCase, Continuation<? super OnUserSwitchedStep5> continuation) {
        super(1, (Continuation) continuation);
        this.useCase = useCase;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Copies only the use case into the new instance, because the lambda keeps no other state.
        return (Continuation<Unit>) (Continuation) new OnUserSwitchedStep5(useCase, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object continuation) {
        // The Unit passed in is ignored apart from the failure check that comes first.
        return ((OnUserSwitchedStep5) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unit) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption rethrows here, before the controller is reset.
        ResultKt.throwOnFailure(unit);
        this.useCase.getSleepModeController().reset();
        // Finishing with Unit signals completion without suspending.
        return Unit.INSTANCE;
    }
}
