/*
 * Carries a DownloadRepository2 suspend call across its two suspension points. The public fields
 * keep the release id, track list, maps and iterator that the loop still needs after it resumes.
 * On resume, invokeSuspend stores the result, flags state and re-enters the repository's
 * saveTracks, passing null as the first argument and this object as the continuation.
 */
package app.download;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadRepository", f = "BeatDownloadRepository.kt", l = {96, 100}, m = "addToQueue")
public final class AddToQueueContinuation extends ContinuationImpl {
    public String releaseId;
    public List tracks;
    public DownloadRepository2 repo;
    public Map trackMap;
    public Iterator iterator;
    public Map queued;
    public Map pending;
    public Object result;
    public int state;
    public DownloadRepository2 repositoryRef;
    public final DownloadRepository2 repository;

    public AddToQueueContinuation(DownloadRepository2 repository, ContinuationImpl completion) {
        super(completion);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption, and OR-ing leaves the step number in the low bits
        // intact.
        this.state |= Integer.MIN_VALUE;
        return this.repository.saveTracks(null, this);
    }
}
