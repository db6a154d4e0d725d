/*
 * Continuation for the repository's release track-id fetch, keeping the repository reference and
 * release id between its two suspension points. Resuming stores the result, sets the resume flag
 * and re-enters DownloadRepository2.getRelease with a null first argument and this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {50, 54}, m = "fetchReleaseTrackIds")
public final class FetchReleaseTrackIdsContinuation extends ContinuationImpl {
    public DownloadRepository2 repositoryRef;
    public String releaseId;
    public Object result;
    public int state;
    public final DownloadRepository2 repository;

    public FetchReleaseTrackIdsContinuation(DownloadRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the re-entered method that this is a resume.
        this.state |= Integer.MIN_VALUE;
        return this.repository.getRelease(null, this);
    }
}
