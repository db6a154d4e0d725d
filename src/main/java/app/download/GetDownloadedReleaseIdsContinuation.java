/*
 * Continuation for DownloadRepository.getDownloadedReleaseIds that holds only the resumed result
 * and the state word. On resume it marks state and re-enters getDownloadedReleaseIds with a null
 * argument and this object, so that method can finish after its single suspension.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {122}, m = "getDownloadedReleaseIds")
public final class GetDownloadedReleaseIdsContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DownloadRepository repository;

    public GetDownloadedReleaseIdsContinuation(DownloadRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resume while the step stays in the low bits.
        this.state |= Integer.MIN_VALUE;
        return this.repository.getDownloadedReleaseIds(null, this);
    }
}
