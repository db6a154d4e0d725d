/*
 * Continuation for the FetchUserCreditsUseCase invoke suspend call. On resume it saves the value
 * in result, flags labelState and re-enters useCase.resolve with itself, returning that call's
 * result or suspension marker.
 */
package credits;

import balance.BalanceRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.balance.usecase.FetchUserCreditsUseCase", f = "FetchUserCreditsUseCase.kt", l = {14, 14}, m = "invoke")
public final class FetchUserCreditsContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public BalanceRepository userCredits;
    public final SessionResolver useCase;

    // The caller's continuation goes to super, which resumes it after this one completes.
    public FetchUserCreditsContinuation(SessionResolver sessionResolver, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = sessionResolver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as resumed.
        this.labelState |= Integer.MIN_VALUE;
        return this.useCase.resolve(this);
    }
}
