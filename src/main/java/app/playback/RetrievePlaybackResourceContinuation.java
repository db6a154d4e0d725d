/*
 * Keeps the coordinator and release id across the suspension while PlaybackController2 retrieves a
 * playback resource. result and label carry the resumed value and the resume point.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.ReleasePlaybackActionHandler", f = "ReleasePlaybackActionHandler.kt", l = {300}, m = "retrievePlaybackResource")
public final class RetrievePlaybackResourceContinuation extends ContinuationImpl {
    public PlaybackController2 coordinator;
    public Object result;
    public int label;
    public String releaseId;
    public final PlaybackController2 this$0;

    public RetrievePlaybackResourceContinuation(PlaybackController2 releasePlaybackActionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releasePlaybackActionHandler;
    }

    // Records the resumed value, flags the resumption by setting label's sign bit, and re-enters
    // fetchPlaybackTracks with this object so the retrieval continues from its saved step.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PlaybackController2 releasePlaybackActionHandler = this.this$0;
        int noIndex = PlaybackController2.NO_INDEX;
        return releasePlaybackActionHandler.fetchPlaybackTracks(null, null, null, this);
    }
}
