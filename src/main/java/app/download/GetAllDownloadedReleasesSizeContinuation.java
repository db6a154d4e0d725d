/*
 * Continuation for the total downloaded-size computation in DownloadRepository2, which suspends at
 * one point. When resumed it stores the delivered result, sets the resume flag and re-enters
 * getFileSize. That method takes only the continuation, so no placeholder arguments are passed.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {155}, m = "getAllDownloadedReleasesSize")
public final class GetAllDownloadedReleasesSizeContinuation extends ContinuationImpl {
    public DownloadRepository2 repositoryRef;
    public Object result;
    public int state;
    public final DownloadRepository2 repository;

    public GetAllDownloadedReleasesSizeContinuation(DownloadRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The flag lets getFileSize recognise this object as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.repository.getFileSize(this);
    }
}
