/*
 * Holds the paused state of a ReleaseMediaDescriptionAdapter title lookup. result receives the
 * resumed value, and label records where the call stopped.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import no.rensavo.data.playback.ReleaseMediaDescriptionAdapter;

@DebugMetadata(c = "no.rensavo.data.playback.ReleaseMediaDescriptionAdapter", f = "ReleaseMediaDescriptionAdapter.kt", l = 39, m = "getCurrentContentTitle")
public final class ContentTitleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReleaseMediaDescriptionAdapter this$0;

    public ContentTitleContinuation(ReleaseMediaDescriptionAdapter releaseMediaDescriptionAdapter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releaseMediaDescriptionAdapter;
    }

    /**
     * Stores the value, flags a resumption by setting label's sign bit while keeping the low label
     * bits, and re-enters getCurrentTitle with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getCurrentTitle(null, this);
    }
}
