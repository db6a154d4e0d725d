/*
 * Keeps the state of a suspended SwitchUserProfileUseCase.switchUser call: a spilled receiver and
 * string, the last result and the resume label. Resumption re-enters switchUser with a null user
 * string and this object.
 */
package app.user.profile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.user.usecase.SwitchUserProfileUseCase", f = "SwitchUserProfileUseCase.kt", l = {41, 44, 45}, m = "invoke")
public final class SwitchUserProfileContinuation extends ContinuationImpl {

    public Object spilledReceiver;
    // A string local saved across suspensions, in place of the null passed on re-entry.
    public String spilledText;
    public Object result;
    public int label;
    public final SwitchUserProfileUseCase useCase;

    public SwitchUserProfileContinuation(SwitchUserProfileUseCase useCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return useCase.switchUser((String) null, this);
    }
}
