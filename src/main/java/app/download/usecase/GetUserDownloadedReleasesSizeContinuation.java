/*
 * Keeps the resume state for DownloadFetcher.fetchTrack. invokeSuspend stores the resumed value in
 * result, tags label, and calls fetchTrack again with itself as the continuation. L$0 is a typed
 * slot that can hold a DownloadController across a suspension.
 */
package app.download.usecase;

import app.download.DownloadController;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "GetUserDownloadedReleasesSizeUseCase.kt",
        l = {13, 13},
        m = "invoke",
        c = "no.rensavo.core.downloads.usecase.GetUserDownloadedReleasesSizeUseCase"
)
public final class GetUserDownloadedReleasesSizeContinuation extends ContinuationImpl {
    public DownloadController L$0;
    public Object result;
    public int label;
    public final DownloadFetcher useCase;

    public GetUserDownloadedReleasesSizeContinuation(DownloadFetcher $receiver, ContinuationImpl completion) {
        super(completion);
        useCase = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The set sign bit tells this re-entry apart from a fresh call, and the other bits of
        // label stay as they were.
        this.label |= Integer.MIN_VALUE;
        return useCase.fetchTrack(this);
    }
}
