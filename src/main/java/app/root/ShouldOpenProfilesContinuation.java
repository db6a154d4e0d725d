/*
 * Keeps a suspended RootViewModel call's state: the view model, a spilled reference, the last
 * result and a resume label. On resumption it re-enters RootViewModel.isSessionValid, passing
 * itself as the continuation.
 */
package app.root;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.presentation.RootViewModel", f = "RootViewModel.kt", l = {171, 174, 175}, m = "shouldOpenProfiles")
public final class ShouldOpenProfilesContinuation extends ContinuationImpl {

    public final RootViewModel viewModel;

    public RootViewModel root;
    public Object result;
    // Records which suspension point to continue from.
    public int label;

    public ShouldOpenProfilesContinuation(RootViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed
        this.label |= Integer.MIN_VALUE;
        // Re-entering with this object lets the static function find the saved label and fields.
        return RootViewModel.isSessionValid(viewModel, this);
    }
}
