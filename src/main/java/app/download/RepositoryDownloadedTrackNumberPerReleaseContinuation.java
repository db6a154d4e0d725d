/*
 * Holds minimal resume state for a suspending DownloadRepository2 call and resumes it by calling
 * getCounts with this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {149},
        m = "getDownloadedTrackNumberPerRelease")
public final class RepositoryDownloadedTrackNumberPerReleaseContinuation
        extends ContinuationImpl {
    // No L$ fields exist here, so the function keeps no locals across suspension beyond label and
    // result.
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryDownloadedTrackNumberPerReleaseContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        // With a null argument, the resumed call gets nothing but this object's label and result.
        return this.this$0.getCounts(null, this);
    }
}
