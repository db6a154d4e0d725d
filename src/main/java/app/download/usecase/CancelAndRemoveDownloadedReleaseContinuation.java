/*
 * Keeps the suspended state of CancelAndRemoveDownloadedReleaseUseCase.invoke so that it can carry
 * on after a suspension. invokeSuspend saves the value it was resumed with in result and flags
 * label. It then calls invoke again, with null as the first argument and this object as the
 * continuation.
 */
package app.download.usecase;

import common.result.Result;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "CancelAndRemoveDownloadedReleaseUseCase.kt",
        l = {17, 19, 20},
        m = "invoke",
        c = "no.rensavo.core.downloads.usecase.CancelAndRemoveDownloadedReleaseUseCase"
)
public final class CancelAndRemoveDownloadedReleaseContinuation extends ContinuationImpl {
    public Object L$0;
    public Serializable L$1;
    public Result[] L$2;
    public Result[] L$3;
    public int I$0;
    public Object result;
    public int label;
    public final CancelAndRemoveDownloadedReleaseUseCase useCase;

    public CancelAndRemoveDownloadedReleaseContinuation(CancelAndRemoveDownloadedReleaseUseCase $receiver, ContinuationImpl completion) {
        super(completion);
        useCase = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the rest of label
        // unchanged. That bit marks the next invoke call as a resume of this frame rather than a
        // first call.
        this.label |= Integer.MIN_VALUE;
        return useCase.invoke(null, this);
    }
}
