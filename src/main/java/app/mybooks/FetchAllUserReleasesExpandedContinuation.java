/*
 * Carries suspended state for MyBooksExpandedViewModel. On resume it records the value in result
 * and calls loadStatuses again with itself. Only result and label are written here, and liveData
 * is left to the called method.
 */
package app.mybooks;

import androidx.lifecycle.MutableLiveData;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.presentation.mybooks.MyBooksExpandedViewModel", f = "MyBooksExpandedViewModel.kt", l = 185, m = "fetchAllUserReleases")
public final class FetchAllUserReleasesExpandedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public MutableLiveData liveData;
    public Object result;
    public final MyBooksExpandedViewModel viewModel;
    public int label;

    public FetchAllUserReleasesExpandedContinuation(MyBooksExpandedViewModel viewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE turns label 0 into -2147483648 while the lower bits stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadStatuses(this);
    }
}
