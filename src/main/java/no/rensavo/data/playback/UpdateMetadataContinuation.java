/*
 * Keeps the suspended state of the static ReleaseMediaDescriptionAdapter.updateMetadata between
 * suspension points. That state is the adapter, the metadata holder, the mutex and the pending
 * result. invokeSuspend resumes the call by passing this continuation back in.
 */
package no.rensavo.data.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.ReleaseMediaDescriptionAdapter", f = "ReleaseMediaDescriptionAdapter.kt", l = 120, m = "updateMetadata")
public final class UpdateMetadataContinuation extends ContinuationImpl {
    public ReleaseMediaDescriptionAdapter target;
    public ReleaseMediaDescriptionAdapter.ReleaseMetadataHolder builderRef;
    public kotlinx.coroutines.sync.MutexImpl metadataSource;
    public Object pendingResult;
    public final ReleaseMediaDescriptionAdapter owner;
    public int stateFlags;

    public UpdateMetadataContinuation(ReleaseMediaDescriptionAdapter adapter, ContinuationImpl continuation) {
        super(continuation);
        this.owner = adapter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.pendingResult = result;
        // With the sign bit set, updateMetadata treats this object as its own resumed frame. It
        // reads the saved fields, which is why null replaces the metadata argument.
        this.stateFlags |= Integer.MIN_VALUE;
        return ReleaseMediaDescriptionAdapter.updateMetadata(this.owner, null, this);
    }
}
