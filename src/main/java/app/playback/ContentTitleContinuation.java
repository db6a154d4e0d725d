package app.playback;

import internal.ContinuationImpl;
import internal.DebugMetadata;

import no.rensavo.data.playback.ReleaseMediaDescriptionAdapter;

@DebugMetadata(c = "no.rensavo.data.playback.ReleaseMediaDescriptionAdapter", f = "ReleaseMediaDescriptionAdapter.kt", l = 39, m = "getCurrentContentTitle")
public final class ContentTitleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReleaseMediaDescriptionAdapter this$0;

    public ContentTitleContinuation(ReleaseMediaDescriptionAdapter releaseMediaDescriptionAdapter, ContinuationImpl continuation) {
        this.this$0 = releaseMediaDescriptionAdapter;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit, leaving the saved step in the lower bits of label intact.
        this.label |= Integer.MIN_VALUE;
        // Passes null for the argument; the call proceeds from this continuation.
        return this.this$0.getCurrentContentTitle(null, this);
    }
}
