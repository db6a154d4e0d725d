package app.mybooks;

import androidx.lifecycle.MutableLiveData;

/**
 * Keeps the live data between resumptions of fetchUserFeatures.
 */
@va.f_2(c = "no.rensavo.presentation.mybooks.MyBooksSectionedViewModel", f = "MyBooksSectionedViewModel.kt", l = 252, m = "fetchUserFeatures")
public final class FetchUserFeaturesContinuation extends va.d_2 {
    public MutableLiveData liveData;
    public Object result;
    public final MyBooksSectionedViewModel viewModel;
    public int label;

    public FetchUserFeaturesContinuation(MyBooksSectionedViewModel viewModel, va.d_2 continuation) {
        this.viewModel = viewModel;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label. The static method is re-entered with the view model and
        // this.
        this.label |= Integer.MIN_VALUE;
        return MyBooksSectionedViewModel.fetchUserFeatures(this.viewModel, this);
    }
}
