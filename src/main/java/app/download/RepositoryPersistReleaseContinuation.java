/*
 * Holds a ReleaseDto and one untyped value between suspensions, resuming through the static
 * DownloadRepository2.Companion.storeRelease with the repository passed explicitly.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import no.rensavo.data.common.model.dto.ReleaseDto;

@DebugMetadata(
        c = "no.rensavo.data.downloads.BeatDownloadRepository",
        f = "BeatDownloadRepository.kt",
        l = {307, 308},
        m = "persistRelease")
public final class RepositoryPersistReleaseContinuation
        extends ContinuationImpl {
    public Object L$0;
    // Keeps the ReleaseDto so it is still available after resumption.
    public ReleaseDto L$1;
    public int label;
    public Object result;
    public final DownloadRepository2 this$0;

    public RepositoryPersistReleaseContinuation(
            DownloadRepository2 repository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object trackIds;
        this.result = result;
        this.label |= 0x80000000;
        // The repository goes in as the first argument because storeRelease is reached through
        // Companion rather than on the instance.
        trackIds = DownloadRepository2.Companion.storeRelease(this.this$0, null, this);
        return trackIds;
    }
}
