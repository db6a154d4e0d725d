/*
 * Holds the paused state of a ReleaseMediaDescriptionAdapter suspend call. result receives the
 * value the coroutine is resumed with, and label records where the call stopped.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import no.rensavo.data.playback.ReleaseMediaDescriptionAdapter;

@DebugMetadata(c = "no.rensavo.data.playback.ReleaseMediaDescriptionAdapter", f = "ReleaseMediaDescriptionAdapter.kt", l = 42, m = "getCurrentContentText")
public final class ContentTextContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ReleaseMediaDescriptionAdapter this$0;

    public ContentTextContinuation(ReleaseMediaDescriptionAdapter releaseMediaDescriptionAdapter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releaseMediaDescriptionAdapter;
    }

    /**
     * Stores the value and sets label's sign bit to flag a resumption, then re-enters
     * getCurrentSubText with this same object. ORing in Integer.MIN_VALUE leaves the low bits
     * holding the label untouched.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.getCurrentSubText(null, this);
    }
}
