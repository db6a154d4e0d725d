/*
 * Holds the locals of a paused start-position calculation on PlaybackController2 across
 * suspension: the handler, the playback item, the release list and the AccountSettingsStore in
 * position. result and label carry the resumed value and the resume point.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.progress4.AccountSettingsStore;

import java.util.List;

@DebugMetadata(c = "no.rensavo.data.playback.ReleasePlaybackActionHandler", f = "ReleasePlaybackActionHandler.kt", l = {237, 237}, m = "getLatestReleasePosition")
public final class LatestReleasePositionContinuation extends ContinuationImpl {
    public PlaybackController2 handler;
    public Object playbackItem;
    public List releases;
    public AccountSettingsStore position;
    public Object result;
    public int label;
    public final PlaybackController2 this$0;

    public LatestReleasePositionContinuation(PlaybackController2 releasePlaybackActionHandler, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = releasePlaybackActionHandler;
    }

    // Records the resumed value and flags a resumption in label's sign bit. It then re-enters
    // calculateStartOffset with this object so the calculation continues where it paused.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        PlaybackController2 releasePlaybackActionHandler = this.this$0;
        int noIndex = PlaybackController2.NO_INDEX;
        return releasePlaybackActionHandler.calculateStartOffset(null, null, this);
    }
}
