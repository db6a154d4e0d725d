package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.ReleasePlaybackActionHandler", f = "ReleasePlaybackActionHandler.kt", l = {300}, m = "retrievePlaybackResource")
public final class RetrievePlaybackResourceContinuation extends ContinuationImpl {
    public ReleasePlaybackActionHandler coordinator;
    public Object result;
    public int label;
    public String releaseId;
    public final ReleasePlaybackActionHandler this$0;

    public RetrievePlaybackResourceContinuation(ReleasePlaybackActionHandler releasePlaybackActionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releasePlaybackActionHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit; the lower bits of label keep the saved step.
        this.label |= Integer.MIN_VALUE;
        ReleasePlaybackActionHandler releasePlaybackActionHandler = this.this$0;
        int noIndex = ReleasePlaybackActionHandler.NO_INDEX;
        // All three inputs are null; the call continues from this continuation.
        return releasePlaybackActionHandler.retrievePlaybackResource(null, null, null, this);
    }
}
