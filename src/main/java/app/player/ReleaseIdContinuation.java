package app.player;

@va.f_2(c = "no.rensavo.presentation.player.PlayerViewModel", f = "PlayerViewModel.kt", l = 508, m = "getCurrentReleaseId")
public final class ReleaseIdContinuation extends va.d_2 {
    public final PlayerViewModel viewModel;
    public Object result;
    public int label;

    public ReleaseIdContinuation(PlayerViewModel playerViewModel, va.d_2 continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resume rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return PlayerViewModel.getCurrentReleaseId(this.viewModel, this);
    }
}
