/*
 * Holds resume state for BaseMyBooksViewModel.refreshMyBooks. This class writes only result and
 * label, not firstResult, secondResult or successResult. Each resume saves the value and calls
 * refreshMyBooks with this object.
 */
package app.mybooks;

import common.result.Result;

/* compiled from: BaseMyBooksViewModel.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.presentation.mybooks.BaseMyBooksViewModel", f = "BaseMyBooksViewModel.kt", l = {93, 95, 96, 97}, m = "fetchRecentReleases")
public final class FetchRecentReleasesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object firstResult;
    public int label;
    public Object result;
    public Object secondResult;
    public Result.Success successResult;
    public final BaseMyBooksViewModel viewModel;

    public FetchRecentReleasesContinuation(BaseMyBooksViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 only, so a saved step of 4 reads -2147483644 afterwards.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.refreshMyBooks(this);
    }
}
