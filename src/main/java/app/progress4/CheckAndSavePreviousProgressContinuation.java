/*
 * Saved frame for ReleaseProgressTracker.checkAndSavePreviousProgress while that method is
 * suspended: it stores the awaited result and calls the method again with itself, so execution
 * continues after the pause.
 */
package app.progress4;

import app.catalog.ActivePlaybackProgress;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.progress.ReleaseProgressTracker", f = "ReleaseProgressTracker.kt", l = 67, m = "checkAndSavePreviousProgress")
public final class CheckAndSavePreviousProgressContinuation extends ContinuationImpl {
    public ActivePlaybackProgress L$1;
    public Object result;
    public final ReleaseProgressTracker releaseProgressTracker;
    public int label;

    public CheckAndSavePreviousProgressContinuation(ReleaseProgressTracker releaseProgressTracker, Continuation<? super CheckAndSavePreviousProgressContinuation> completion) {
        super((Continuation) completion);
        this.releaseProgressTracker = releaseProgressTracker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so the method reuses this frame and its
        // label instead of starting afresh.
        this.label |= Integer.MIN_VALUE;
        return this.releaseProgressTracker.checkAndSavePreviousProgress(null, null, this);
    }
}
