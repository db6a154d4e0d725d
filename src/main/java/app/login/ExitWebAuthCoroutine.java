/*
 * Implements the web-auth view model's exit step as a two-argument suspend lambda that takes a
 * scope and a continuation. When run, it calls exitWebAuthCoroutine on the view model and
 * completes with Unit without ever suspending. create builds a fresh instance bound to the same
 * view model, and invoke creates one and runs it straight away.
 */
package app.login;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "no.rensavo.presentation.auth.WebAuthViewModel$exit$1", f = "WebAuthViewModel.kt", l = {}, m = "invokeSuspend")
public final class ExitWebAuthCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final WebAuthViewModel viewModel;

    public ExitWebAuthCoroutine(WebAuthViewModel viewModel, Continuation<? super ExitWebAuthCoroutine> completion) {
        // Arity 2 matches Function2: the coroutine scope plus the completion continuation.
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The scope argument is not stored; each new instance carries only the view model and the
        // completion.
        return (Continuation<Unit>) (Continuation) new ExitWebAuthCoroutine(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ExitWebAuthCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failed result, so exitWebAuthCoroutine runs only on a
        // successful start.
        ResultKt.throwOnFailure(result);
        viewModel.exitWebAuthCoroutine();
        return Unit.INSTANCE;
    }
}
