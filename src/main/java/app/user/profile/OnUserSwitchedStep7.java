/*
 * A one-argument suspend lambda that sets the profile cache's switching flag to false. invoke
 * copies the lambda through create with the given continuation and runs the copy, which finishes
 * at once with Unit.
 */
package app.user.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "no.rensavo.core.user.usecase.SwitchUserProfileUseCase$onUserSwitchedSuccessfully$7", f = "SwitchUserProfileUseCase.kt", l = {}, m = "invokeSuspend")
public final class OnUserSwitchedStep7 extends SuspendLambda implements Function1<Object, Object> {

    public final SwitchUserProfileUseCase useCase;

    public OnUserSwitchedStep7(SwitchUserProfileUseCase useCase, Continuation<? super OnUserSwitchedStep7> continuation) {
        super(1, (Continuation) continuation);
        this.useCase = useCase;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // Only the use case is carried over, since the body reads nothing else.
        return (Continuation<Unit>) (Continuation) new OnUserSwitchedStep7(useCase, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object continuation) {
        // The copy runs with Unit because this lambda takes no real input.
        return ((OnUserSwitchedStep7) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unit) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumption carried a failure, it is rethrown and the flag is left unchanged.
        ResultKt.throwOnFailure(unit);
        this.useCase.profileCache.setSwitching(false);
        // Returning Unit tells the caller that nothing suspended.
        return Unit.INSTANCE;
    }
}
