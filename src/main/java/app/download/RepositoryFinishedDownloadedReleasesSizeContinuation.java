package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Resume state of the repository's getFinishedDownloadedReleasesSize. L$0 and L$1 keep repository
 * references across the suspension.
 */
@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {172},
        m = "getFinishedDownloadedReleasesSize")
public final class RepositoryFinishedDownloadedReleasesSizeContinuation
        extends ContinuationImpl {
    public BeatDownloadRepository L$0;
    public BeatDownloadRepository L$1;
    public int label;
    public Object result;
    public final BeatDownloadRepository this$0;

    public RepositoryFinishedDownloadedReleasesSizeContinuation(
            BeatDownloadRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resume, so the callee reuses this object and ignores the null
        // argument.
        this.label |= 0x80000000;
        return this.this$0.getFinishedDownloadedReleasesSize(null, this);
    }
}
