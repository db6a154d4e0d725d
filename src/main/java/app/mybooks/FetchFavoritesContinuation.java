/*
 * Acts as the resumable frame for DashboardViewModel.refreshCards. invokeSuspend stores the
 * resumed value, marks label and calls refreshCards with this frame. The liveData field is never
 * touched here.
 */
package app.mybooks;

import androidx.lifecycle.MutableLiveData;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.presentation.mybooks.MyBooksSectionedViewModel", f = "MyBooksSectionedViewModel.kt", l = 242, m = "fetchFavorites")
public final class FetchFavoritesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MutableLiveData liveData;
    public Object result;
    public final DashboardViewModel viewModel;
    public int label;

    public FetchFavoritesContinuation(DashboardViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Step 3 becomes -2147483645 after the OR, since only bit 31 changes.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshCards(this);
    }
}
