/*
 * Starts loading one kind of release collection for EditableReleaseCollectionViewModel, chosen by
 * its editableReleaseType. The body never suspends. It launches a matching fetch coroutine on the
 * IO dispatcher in the ViewModel's viewModelScope and returns Unit at once, so loading goes on in
 * the background and is cancelled when the ViewModel is cleared. create and invoke build a fresh
 * instance for every start.
 */
package presentation.editable;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "no.rensavo.presentation.editable.EditableReleaseCollectionViewModel$fetchCollection$1", f = "EditableReleaseCollectionViewModel.kt", l = {}, m = "invokeSuspend")
public final class FetchCollectionSuspendLambda extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final EditableReleaseCollectionViewModel this$0;

    public FetchCollectionSuspendLambda(EditableReleaseCollectionViewModel editableReleaseCollectionViewModel, Continuation<? super FetchCollectionSuspendLambda> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = editableReleaseCollectionViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resume value is a failed Result, its exception is rethrown here before any fetch
        // starts.
        ResultKt.throwOnFailure(obj);
        EditableReleaseCollectionViewModel editableReleaseCollectionViewModel = this.this$0;
        kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        kotlinx.coroutines.CoroutineDispatcher ioDispatcher = kotlinx.coroutines.Dispatchers.getIO();
        // The enum ordinal picks the fetch. For example, ordinal 0 launches
        // FetchWishlistContinuation and ordinal 2 launches FetchFinishedContinuation. An ordinal
        // above 2 launches nothing and still returns Unit.
        int ordinal = editableReleaseCollectionViewModel.editableReleaseType.ordinal();
        if (ordinal == 0) {
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(editableReleaseCollectionViewModel), ioDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchWishlistContinuation(editableReleaseCollectionViewModel, null));
        } else if (ordinal == 1) {
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(editableReleaseCollectionViewModel), ioDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchFavoritesContinuation(editableReleaseCollectionViewModel, null));
        } else if (ordinal == 2) {
            kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(editableReleaseCollectionViewModel), ioDispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, new FetchFinishedContinuation(editableReleaseCollectionViewModel, null));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance per call keeps each run's state separate. It holds only the ViewModel and
        // the new continuation.
        return (Continuation<Unit>) (Continuation) new FetchCollectionSuspendLambda(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Combines create and invokeSuspend; the scope argument is not stored.
        return ((FetchCollectionSuspendLambda) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
