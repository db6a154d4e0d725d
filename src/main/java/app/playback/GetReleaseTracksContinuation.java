/*
 * Keeps holder and releaseId alive while a ReleasePlaybackRepository track lookup is suspended.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.BeatPlaybackRepository", f = "BeatPlaybackRepository.kt", l = {26, 28, 31}, m = "getReleaseTracks")
public final class GetReleaseTracksContinuation extends ContinuationImpl {
    public Object holder;
    public String releaseId;
    public int state;
    public Object tracks;
    public final ReleasePlaybackRepository this$0;

    public GetReleaseTracksContinuation(ReleasePlaybackRepository releasePlaybackRepository, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releasePlaybackRepository;
    }

    // The resumed value is stored in tracks, which acts as the result slot. The sign bit of state
    // marks a resumption without disturbing the stored position, and provideResources is
    // re-entered with this object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.tracks = obj;
        this.state |= Integer.MIN_VALUE;
        return this.this$0.provideResources(null, this);
    }
}
