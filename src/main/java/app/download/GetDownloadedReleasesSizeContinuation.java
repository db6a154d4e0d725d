/*
 * Continuation for the per-release size computation in DownloadRepository2, which suspends once
 * and keeps two repository references in fields for use afterwards. Resumption stores the result,
 * sets the resume flag and calls getReleaseSize with a null first argument and this continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {163}, m = "getDownloadedReleasesSize")
public final class GetDownloadedReleasesSizeContinuation extends ContinuationImpl {
    public DownloadRepository2 repositoryRef;
    // A second DownloadRepository2 slot, separate from repositoryRef; both are plain storage for
    // the resumed method.
    public DownloadRepository2 otherRepository;
    public Object result;
    public int state;
    public final DownloadRepository2 repository;

    public GetDownloadedReleasesSizeContinuation(DownloadRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.repository.getReleaseSize(null, this);
    }
}
