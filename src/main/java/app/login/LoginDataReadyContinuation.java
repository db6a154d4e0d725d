/*
 * Holds the suspension state of BaseLoginViewModel's handleLoginResult. L$0 and L$1 keep the view
 * model and the AuthResult across suspension, and label records the resume point. Resuming stores
 * the result and re-enters handleLoginResult with this object.
 */
package app.login;

import app.catalog.AuthResult;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.presentation.auth.BaseLoginViewModel", f = "BaseLoginViewModel.kt", l = {164, 168}, m = "onLoginDataReady")
public final class LoginDataReadyContinuation extends ContinuationImpl {
    public BaseLoginViewModel L$0;
    public AuthResult L$1;
    public Object result;
    public int label;
    public final BaseLoginViewModel this$0;

    public LoginDataReadyContinuation(BaseLoginViewModel baseLoginViewModel, ContinuationImpl completion) {
        super(completion);
        this.this$0 = baseLoginViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this continuation as resumed, so the re-entered method reuses
        // it instead of wrapping it in a new one.
        this.label |= Integer.MIN_VALUE;
        // Passes null as the AuthResult argument and hands this continuation back in.
        return this.this$0.handleLoginResult(null, this);
    }
}
