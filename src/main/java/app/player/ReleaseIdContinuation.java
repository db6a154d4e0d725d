/*
 * Saves the suspended state of PlayerViewModel's current-release-id lookup. On resumption it
 * stores the outcome and calls currentReleaseId again with itself as the frame.
 */
package app.player;

import no.rensavo.presentation.player.PlayerViewModel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.presentation.player.PlayerViewModel", f = "PlayerViewModel.kt", l = 508, m = "getCurrentReleaseId")
public final class ReleaseIdContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final PlayerViewModel viewModel;
    public Object result;
    public int label;

    public ReleaseIdContinuation(PlayerViewModel playerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, so label 1 becomes 0x80000001, marking this
        // frame as resumed rather than new.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.currentReleaseId(this);
    }
}
