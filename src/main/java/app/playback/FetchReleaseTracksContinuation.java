/*
 * Keeps the working values of a paused track fetch on ReleasePlaybackRepository across its
 * suspension points, in the holder, releaseId and source fields.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import common.result.Result;

@DebugMetadata(c = "no.rensavo.data.playback.BeatPlaybackRepository", f = "BeatPlaybackRepository.kt", l = {41, 42, 43}, m = "fetchReleaseTracks")
public final class FetchReleaseTracksContinuation extends ContinuationImpl {
    public Object holder;
    public String releaseId;
    public Result.Success source;
    public int state;
    public Object tracks;
    public final ReleasePlaybackRepository this$0;

    public FetchReleaseTracksContinuation(ReleasePlaybackRepository releasePlaybackRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releasePlaybackRepository;
    }

    // Here tracks serves as the result slot and state as the label. The resumed value lands in
    // tracks, state gets its sign bit set to flag a resumption, and loadOnlineResources is
    // re-entered with this object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.tracks = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.loadOnlineResources(null, this);
    }
}
