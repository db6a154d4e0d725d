/*
 * Stores the suspended state of DownloadRepository.addProcessingDownloadsToQueue as a coroutine
 * continuation. When the coroutine resumes, invokeSuspend records the delivered result, flags the
 * state and calls that same method again, handing this object over so it can carry on from where
 * it stopped.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {86}, m = "addProcessingDownloadsToQueue")
public final class AddProcessingDownloadsToQueueContinuation extends ContinuationImpl {
    public DownloadRepository repositoryRef;
    public Object result;
    public int state;
    public final DownloadRepository repository;

    public AddProcessingDownloadsToQueueContinuation(DownloadRepository repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit, rather than replacing state, marks the call as a resume while
        // leaving the recorded step in the lower bits.
        this.state |= Integer.MIN_VALUE;
        return this.repository.addProcessingDownloadsToQueue(this);
    }
}
