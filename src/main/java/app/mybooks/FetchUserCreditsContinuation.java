/*
 * Serves as the resumable frame for DashboardViewModel.refreshPurchases. stateSnapshot and
 * valueSnapshot are not written here. invokeSuspend keeps the resumed value in result and
 * re-enters refreshPurchases with this object.
 */
package app.mybooks;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.presentation.mybooks.MyBooksSectionedViewModel", f = "MyBooksSectionedViewModel.kt", l = {258, 258}, m = "fetchUserCredits")
public final class FetchUserCreditsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public Object stateSnapshot;
    public Object valueSnapshot;
    public final DashboardViewModel viewModel;
    public int label;

    public FetchUserCreditsContinuation(DashboardViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Label 1 turns into -2147483647: the OR sets the sign bit and nothing else.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshPurchases(this);
    }
}
