/*
 * Continuation for DownloadRepository2's track-URL lookup. It saves no locals, only the result and
 * state. Resuming records the result, flags state and calls getLinks with two null arguments and
 * itself as the continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {129}, m = "getDownloadTrackUrls")
public final class GetDownloadTrackUrlsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DownloadRepository2 repository;

    public GetDownloadTrackUrlsContinuation(DownloadRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit to mark the resume and leaves the lower bits as they were.
        this.state |= Integer.MIN_VALUE;
        return this.repository.getLinks(null, null, this);
    }
}
