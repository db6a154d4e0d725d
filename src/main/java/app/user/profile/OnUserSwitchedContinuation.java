/*
 * Keeps the state of a suspended SwitchUserProfileUseCase.onUserSwitchedSuccessfully call: a
 * spilled use case, the last result and the resume label. Resumption re-enters that method with
 * this object.
 */
package app.user.profile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.user.usecase.SwitchUserProfileUseCase", f = "SwitchUserProfileUseCase.kt", l = {49, 50}, m = "onUserSwitchedSuccessfully")
public final class OnUserSwitchedContinuation extends ContinuationImpl {

    public final SwitchUserProfileUseCase useCase;
    // A second reference to the use case, saved separately from the final field so it survives the
    // suspension.
    public SwitchUserProfileUseCase spilledUseCase;
    public Object result;
    public int label;

    public OnUserSwitchedContinuation(SwitchUserProfileUseCase useCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return useCase.onUserSwitchedSuccessfully(this);
    }
}
