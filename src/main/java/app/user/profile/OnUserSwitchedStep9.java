/*
 * A one-argument suspend lambda that clears the use case's global runtime store. invoke creates a
 * copy tied to the given continuation and runs it; the body finishes without suspending and
 * returns Unit.
 */
package app.user.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "no.rensavo.core.user.usecase.SwitchUserProfileUseCase$onUserSwitchedSuccessfully$9", f = "SwitchUserProfileUseCase.kt", l = {}, m = "invokeSuspend")
public final class OnUserSwitchedStep9 extends SuspendLambda implements Function1<Object, Object> {

    public final SwitchUserProfileUseCase useCase;

    public OnUserSwitchedStep9(SwitchUserProfileUseCase useCase, Continuation<? super OnUserSwitchedStep9> continuation) {
        super(1, (Continuation) continuation);
        this.useCase = useCase;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        // The copy receives the same use case, its only captured value.
        return (Continuation<Unit>) (Continuation) new OnUserSwitchedStep9(useCase, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object continuation) {
        // Unit is passed as the resume value because there is no earlier result to hand over.
        return ((OnUserSwitchedStep9) (Object) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unit) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure in the resume value is rethrown here, so the store is not cleared.
        ResultKt.throwOnFailure(unit);
        this.useCase.getGlobalRuntimeStore().clear();
        // Completes immediately, without the suspended marker.
        return Unit.INSTANCE;
    }
}
