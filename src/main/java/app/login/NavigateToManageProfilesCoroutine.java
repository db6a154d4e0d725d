/*
 * Implements BaseLoginViewModel's navigate-to-manage-profiles step as a one-argument suspend
 * lambda. When run, it asks DestinationFactory for the entry destination, with LOGIN as the entry
 * point and SELECT as the action, and passes that screen to the view model's router. It completes
 * with Unit and never suspends. create returns a fresh lambda bound to the same view model, and
 * invoke creates one and runs it at once.
 */
package app.login;

import app.screen.DestinationFactory;
import com.github.terrakok.cicerone.Screen;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import manage.ManageProfileAction;
import manage.ManageProfileEntryPoint;

@DebugMetadata(c = "no.rensavo.presentation.auth.BaseLoginViewModel$navigateToManageProfiles$2", f = "BaseLoginViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigateToManageProfilesCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final BaseLoginViewModel viewModel;

    public NavigateToManageProfilesCoroutine(BaseLoginViewModel viewModel, Continuation<? super NavigateToManageProfilesCoroutine> completion) {
        // Arity 1: the only argument is the completion continuation.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new NavigateToManageProfilesCoroutine(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object completion) {
        return ((NavigateToManageProfilesCoroutine) (Object) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when started with a failure, which stops the navigation below.
        ResultKt.throwOnFailure(result);
        BaseLoginViewModel loginViewModel = viewModel;
        DestinationFactory factory = DestinationFactory.INSTANCE;
        // LOGIN marks where the profile screen was entered from, and SELECT picks the action it
        // opens with.
        ManageProfileEntryPoint profileOrigin = ManageProfileEntryPoint.LOGIN;
        ManageProfileAction profileAction = ManageProfileAction.SELECT;
        // Only dereferences the factory singleton; entryDestination below is called statically.
        factory.getClass();
        Screen destination = DestinationFactory.entryDestination(profileOrigin, profileAction);
        // Navigation goes through the router the view model exposes, so it is the view model's
        // router that handles this screen.
        loginViewModel.getRouter().navigate(destination);
        return Unit.INSTANCE;
    }
}
