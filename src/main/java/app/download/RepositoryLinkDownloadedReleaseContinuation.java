/*
 * Keeps a DownloadRepository2 and two strings between suspensions and re-enters startDownload with
 * this continuation when resumed.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {336, 340},
        m = "linkDownloadedRelease")
public final class RepositoryLinkDownloadedReleaseContinuation
        extends ContinuationImpl {
    public DownloadRepository2 L$0;
    // The two strings survive suspension here because startDownload is re-entered with null for
    // both parameters.
    public String L$1;
    public String L$2;
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryLinkDownloadedReleaseContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object startDownload;
        this.result = result;
        // Sign bit set and lower bits untouched, so the saved resume point is kept.
        this.label |= 0x80000000;
        startDownload = this.this$0.startDownload(null, null, this);
        return startDownload;
    }
}
