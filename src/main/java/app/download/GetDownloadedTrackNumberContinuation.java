/*
 * Continuation for DownloadProgressDispatcher's downloaded-track count, which suspends at two
 * points. The dispatcher, release id and a track reference are kept between them. On resume it
 * records the result, flags state and calls getTrackProgress with two nulls and this object.
 */
package app.download;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.downloads.BeatDownloadProgressDispatcher", f = "BeatDownloadProgressDispatcher.kt", l = {170, 172}, m = "getDownloadedTrackNumber")
public final class GetDownloadedTrackNumberContinuation extends ContinuationImpl {
    public DownloadProgressDispatcher dispatcherRef;
    public String releaseId;
    public Object trackRef;
    public Object result;
    public int state;
    public final DownloadProgressDispatcher dispatcher;

    public GetDownloadedTrackNumberContinuation(DownloadProgressDispatcher dispatcher, ContinuationImpl completion) {
        super(completion);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call to getTrackProgress as a resumption.
        this.state |= Integer.MIN_VALUE;
        return this.dispatcher.getTrackProgress(null, null, this);
    }
}
