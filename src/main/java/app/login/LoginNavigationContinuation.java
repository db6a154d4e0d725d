/*
 * Holds the suspension state of BaseLoginViewModel's checkSessionAndRoute, keeping the view model
 * in L$0 and the resume point in label. Each resume saves the incoming result and calls
 * checkSessionAndRoute again with this continuation.
 */
package app.login;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.presentation.auth.BaseLoginViewModel", f = "BaseLoginViewModel.kt", l = {174, 176, 177, 181, 183, 185}, m = "handleLoginNavigation")
public final class LoginNavigationContinuation extends ContinuationImpl {
    public BaseLoginViewModel L$0;
    public Object result;
    public int label;
    public final BaseLoginViewModel this$0;

    public LoginNavigationContinuation(BaseLoginViewModel baseLoginViewModel, ContinuationImpl completion) {
        super(completion);
        this.this$0 = baseLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit flags a resume, so the called method picks up this continuation rather than
        // starting a fresh one.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkSessionAndRoute(false, this);
    }
}
