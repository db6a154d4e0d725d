/*
 * Holds the resume state for SongDownloadSyncer.syncSongs. On resume, invokeSuspend stores the
 * delivered value and sets the top bit of label. It then re-enters syncSongs with this
 * continuation. The two Result arrays and I$0 are public typed slots kept on this object between
 * suspensions.
 */
package app.download.usecase;

import common.result.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "RemoveAllDownloadsUseCase.kt",
        l = {17, 19, 20},
        m = "invoke",
        c = "no.rensavo.core.downloads.usecase.RemoveAllDownloadsUseCase"
)
public final class RemoveAllDownloadsContinuation extends ContinuationImpl {
    public Object L$0;
    public Result[] L$1;
    public Result[] L$2;
    public int I$0;
    public Object result;
    public int label;
    public final SongDownloadSyncer useCase;

    public RemoveAllDownloadsContinuation(SongDownloadSyncer $receiver, ContinuationImpl completion) {
        super(completion);
        useCase = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // label is ORed, not assigned, so only the flag bit is added and its other bits survive.
        this.label |= Integer.MIN_VALUE;
        return useCase.syncSongs(this);
    }
}
