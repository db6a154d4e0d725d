/*
 * Stores the resume position for a suspending DownloadRepository2 lookup and resumes it by passing
 * itself to getIds.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {304},
        m = "getFinishedDownloadedReleaseIds")
public final class RepositoryFinishedDownloadedReleaseIdsContinuation
        extends ContinuationImpl {
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryFinishedDownloadedReleaseIdsContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object getIds;
        // Stored before re-entry so getIds can read the awaited value from this field.
        this.result = result;
        this.label |= 0x80000000;
        // Whatever getIds returns, including the suspension marker, goes straight back to the
        // caller.
        getIds = this.this$0.getIds(null, this);
        return getIds;
    }
}
