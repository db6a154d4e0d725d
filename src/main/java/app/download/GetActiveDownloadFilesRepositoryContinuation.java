/*
 * Continuation for DownloadRepository2's active-download-files lookup, which suspends once.
 * Resumption saves the result, marks state as resumed and calls the repository's getFiles with
 * null and this object, so the saved repository reference and state can pick up the work.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {314}, m = "getActiveDownloadFiles")
public final class GetActiveDownloadFilesRepositoryContinuation extends ContinuationImpl {
    public DownloadRepository2 repositoryRef;
    public Object result;
    public int state;
    public final DownloadRepository2 repository;

    public GetActiveDownloadFilesRepositoryContinuation(DownloadRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR-ing in the sign bit flags a resume rather than a first call.
        this.state |= Integer.MIN_VALUE;
        return this.repository.getFiles(null, this);
    }
}
