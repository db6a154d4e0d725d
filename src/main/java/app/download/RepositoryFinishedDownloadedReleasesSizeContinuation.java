/*
 * Holds two DownloadRepository2 references across a suspension and resumes the suspended call by
 * invoking getTotalSize with itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {172},
        m = "getFinishedDownloadedReleasesSize")
public final class RepositoryFinishedDownloadedReleasesSizeContinuation
        extends ContinuationImpl {
    // L$0 and L$1 are the only saved locals, and both are DownloadRepository2.
    public DownloadRepository2 L$0;
    public DownloadRepository2 L$1;
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryFinishedDownloadedReleasesSizeContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        // Passes null for the first parameter, leaving this object as the source of saved state.
        return this.this$0.getTotalSize(null, this);
    }
}
