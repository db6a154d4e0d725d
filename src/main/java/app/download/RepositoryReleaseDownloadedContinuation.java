/*
 * Stores the resume position of a suspending DownloadRepository2 call and resumes it by calling
 * isCompleted with itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {186},
        m = "isReleaseDownloaded")
public final class RepositoryReleaseDownloadedContinuation
        extends ContinuationImpl {
    // Only the resume point and the last result are saved; no locals outlive the suspension.
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryReleaseDownloadedContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object isCompleted;
        this.result = result;
        // The sign bit marks re-entry through this continuation while the low bits keep where to
        // continue.
        this.label |= 0x80000000;
        isCompleted = this.this$0.isCompleted(null, null, this);
        return isCompleted;
    }
}
