/*
 * Saves the suspended state of PlayerViewModel's current-release-title lookup. On resumption it
 * records the outcome and re-enters the static getCurrentReleaseTitle with the view model and
 * itself.
 */
package app.player;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.presentation.player.PlayerViewModel", f = "PlayerViewModel.kt", l = 511, m = "getCurrentReleaseTitle")
public final class ReleaseTitleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PlayerViewModel viewModel;
    public Object result;
    public int label;

    public ReleaseTitleContinuation(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags resumption while keeping the state index, so label 2 becomes
        // 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return PlayerViewModel.getCurrentReleaseTitle(this.viewModel, this);
    }
}
