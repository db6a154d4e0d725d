/*
 * Implements BaseLoginViewModel's navigate-to-home step as a one-argument suspend lambda that
 * takes only a continuation. Running it takes the view model's router and navigates to a
 * RouteDestination built around a new HomeContainerScreen, then completes with Unit. Nothing in
 * the body suspends, so the work finishes in one call. create makes a new instance tied to the
 * same view model, and invoke builds one and runs it.
 */
package app.login;

import app.screen.DestinationFactory;
import app.screen.HomeContainerScreen;
import app.screen.RouteDestination;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import app.function.ScreenNavigator;

@DebugMetadata(c = "no.rensavo.presentation.auth.BaseLoginViewModel$navigateToHome$2", f = "BaseLoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigateToHomeCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final BaseLoginViewModel viewModel;

    public NavigateToHomeCoroutine(BaseLoginViewModel viewModel, Continuation<? super NavigateToHomeCoroutine> completion) {
        // Arity 1 matches Function1, whose one argument is the completion continuation.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new NavigateToHomeCoroutine(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((NavigateToHomeCoroutine) (Object) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here, so navigation happens only on a successful start.
        ResultKt.throwOnFailure(result);
        ScreenNavigator router = viewModel.getRouter();
        // Dereferences the singleton only; the returned class is discarded.
        DestinationFactory.INSTANCE.getClass();
        // The destination is built with null first and second arguments and a new home container
        // screen, then handed straight to the router.
        router.navigate(new RouteDestination(null, null, new HomeContainerScreen(null), 3));
        return Unit.INSTANCE;
    }
}
