/*
 * Records only the resume position of a suspending DownloadRepository2 call and resumes it by
 * calling getCount with this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {119},
        m = "getOtherUserDownloadedTrackNumber")
public final class RepositoryOtherUserDownloadedTrackNumberContinuation
        extends ContinuationImpl {
    // With no saved locals, label and result are all getCount has after resuming.
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryOtherUserDownloadedTrackNumberContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object getCount;
        this.result = result;
        this.label |= 0x80000000;
        // Both parameters are null, and the returned value, or the suspension marker, passes
        // through unchanged.
        getCount = this.this$0.getCount(null, null, this);
        return getCount;
    }
}
