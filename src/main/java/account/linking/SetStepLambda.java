/*
 * Suspend lambda that writes an AccountLinkingStep into the view model's saved state under the key
 * "account_linking_step". create copies the captured view model and step onto a fresh instance
 * bound to the given continuation. invoke runs that instance at once, and invokeSuspend performs
 * the write and returns Unit without suspending.
 */
package account.linking;

import no.rensavo.presentation.common.model.AccountLinkingStep;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "no.rensavo.presentation.externalcatalog.account.AccountLinkingViewModel$setStep$2", f = "AccountLinkingViewModel.kt", l = {}, m = "invokeSuspend")
public final class SetStepLambda extends SuspendLambda implements Function1<Object, Object> {
    public final AccountLinkingViewModel this$0;
    public final AccountLinkingStep step;

    public SetStepLambda(AccountLinkingViewModel accountLinkingViewModel, AccountLinkingStep manifestEntry, Continuation<? super SetStepLambda> continuation) {
        super(1, (Continuation) continuation);
        this.this$0 = accountLinkingViewModel;
        this.step = manifestEntry;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        SetStepLambda setStepLambda = new SetStepLambda(this.this$0, this.step, (Continuation) continuation);
        return (Continuation) setStepLambda;
    }

    @Override
    public final Object invoke(Object obj) {
        // A new instance is built on each call, so the captured view model and step are shared
        // while the continuation is not.
        return ((SetStepLambda) (Object) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if a failed result was passed in, so the step is written only on success.
        ResultKt.throwOnFailure(obj);
        this.this$0.getSavedState().set("account_linking_step", this.step);
        return Unit.INSTANCE;
    }
}
