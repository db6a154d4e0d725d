/*
 * Keeps the coordinator and the release id alive while PlaybackController2 prepares a release's
 * tracks across a suspension. result and label carry the resumed value and the resume point.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.ReleasePlaybackActionHandler", f = "ReleasePlaybackActionHandler.kt", l = 172, m = "prepareReleaseTracks")
public final class PrepareReleaseTracksContinuation extends ContinuationImpl {
    public PlaybackController2 coordinator;
    public String releaseId;
    public Object result;
    public int label;
    public final PlaybackController2 this$0;

    public PrepareReleaseTracksContinuation(PlaybackController2 releasePlaybackActionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releasePlaybackActionHandler;
    }

    /**
     * Stores the resumed value, then sets the sign bit of label so the low bits still hold the
     * saved step. Finally it re-enters loadReleaseTracks with this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PlaybackController2 releasePlaybackActionHandler = this.this$0;
        int noIndex = PlaybackController2.NO_INDEX;
        return releasePlaybackActionHandler.loadReleaseTracks(null, this);
    }
}
