/*
 * Saves one untyped local for a suspending DownloadRepository2 call and resumes it by calling
 * getDownload with itself.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {264, 269},
        m = "getNextQueuedDownloadItem")
public final class RepositoryNextQueuedDownloadItemContinuation
        extends ContinuationImpl {
    // Typed as Object, so whatever it holds must be cast back on use.
    public Object L$0;
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryNextQueuedDownloadItemContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Keeps the value produced by the awaited call for the resumed function to read.
        this.result = result;
        this.label |= 0x80000000;
        return this.this$0.getDownload(null, this);
    }
}
