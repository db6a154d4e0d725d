/*
 * Holds the resume state for AlbumSyncer.syncPlaylists. invokeSuspend stores the value it resumed
 * with, sets the top bit of label, and re-enters syncPlaylists with itself as the continuation.
 * L$0, L$1, L$2 and I$0 are public slots that stay on this object between suspensions.
 */
package app.download.usecase;

import common.result.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "RemoveFinishedDownloadsUseCase.kt",
        l = {20, 22, 23, 23},
        m = "invoke",
        c = "no.rensavo.core.downloads.usecase.RemoveFinishedDownloadsUseCase"
)
public final class RemoveFinishedDownloadsContinuation extends ContinuationImpl {
    public Object L$0;
    public Result[] L$1;
    public Object L$2;
    public int I$0;
    public Object result;
    public int label;
    public final AlbumSyncer useCase;

    public RemoveFinishedDownloadsContinuation(AlbumSyncer $receiver, ContinuationImpl completion) {
        super(completion);
        useCase = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Only the sign bit is added here, so the rest of label is unchanged when syncPlaylists
        // reads it.
        this.label |= Integer.MIN_VALUE;
        return useCase.syncPlaylists(this);
    }
}
