/*
 * Holds the resume state for LibrarySyncer.syncLibrary. invokeSuspend saves the resumed value in
 * result, marks label, and calls syncLibrary again with this object as the continuation. The L$
 * and I$0 fields are public slots that persist on this object across suspensions.
 */
package app.download.usecase;

import common.result.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "RemoveUserDownloadsUseCase.kt",
        l = {20, 22, 23, 23},
        m = "invoke",
        c = "no.rensavo.core.downloads.usecase.RemoveUserDownloadsUseCase"
)
public final class RemoveUserDownloadsContinuation extends ContinuationImpl {
    public Object L$0;
    public Result[] L$1;
    public Object L$2;
    public int I$0;
    public Object result;
    public int label;
    public final LibrarySyncer useCase;

    public RemoveUserDownloadsContinuation(LibrarySyncer $receiver, ContinuationImpl completion) {
        super(completion);
        useCase = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The OR sets the flag bit and leaves the other bits of label intact.
        this.label |= Integer.MIN_VALUE;
        return useCase.syncLibrary(this);
    }
}
