/*
 * Continuation for the dispatcher's track-count lookup for a release, which suspends once and
 * keeps the dispatcher and release id in the meantime. On resume it saves the result, flags the
 * state and calls DownloadProgressDispatcher.getReleaseSize with null for the id and this
 * continuation.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadProgressDispatcher", f = "BeatDownloadProgressDispatcher.kt", l = {153}, m = "getTrackNumber")
public final class GetTrackNumberContinuation extends ContinuationImpl {
    public DownloadProgressDispatcher dispatcherRef;
    public String releaseId;
    public Object result;
    public int state;
    public final DownloadProgressDispatcher dispatcher;

    public GetTrackNumberContinuation(DownloadProgressDispatcher dispatcher, ContinuationImpl completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the re-entry as a resume.
        this.state |= Integer.MIN_VALUE;
        return this.dispatcher.getReleaseSize(null, this);
    }
}
