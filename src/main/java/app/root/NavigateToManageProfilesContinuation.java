/*
 * A one-argument suspend lambda that sends the root view model's router to the profile-management
 * entry destination. That destination is built for the ROOT entry point with the SELECT action.
 * invoke builds a fresh instance through create with the given continuation and then runs it; the
 * body never suspends and ends with Unit.
 */
package app.root;

import app.screen.DestinationFactory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import manage.ManageProfileAction;
import manage.ManageProfileEntryPoint;

@DebugMetadata(c = "no.rensavo.presentation.RootViewModel$navigateToManageProfiles$2", f = "RootViewModel.kt", l = {}, m = "invokeSuspend")
public final class NavigateToManageProfilesContinuation extends SuspendLambda implements Function1<Object, Object> {

    public final RootViewModel viewModel;

    public NavigateToManageProfilesContinuation(RootViewModel viewModel, Continuation<? super NavigateToManageProfilesContinuation> continuation) {
        super(1, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new NavigateToManageProfilesContinuation(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object o) {
        // Each call works on a new copy made by create, so the instance that invoke is called on
        // is never run itself.
        return ((NavigateToManageProfilesContinuation) (Object) create((Continuation) o)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows at once if this lambda was resumed with a failure, so the navigation below is
        // skipped.
        ResultKt.throwOnFailure(obj);
        RootViewModel rootViewModel = this.viewModel;
        DestinationFactory destinationFactory = DestinationFactory.INSTANCE;
        ManageProfileEntryPoint manageProfileEntryPoint = ManageProfileEntryPoint.ROOT;
        ManageProfileAction manageProfileAction = ManageProfileAction.SELECT;
        destinationFactory.getClass();
        rootViewModel.router.navigate(DestinationFactory.entryDestination(manageProfileEntryPoint, manageProfileAction));
        // Returning Unit rather than the suspended marker tells the caller that the work finished
        // without suspending.
        return Unit.INSTANCE;
    }
}
