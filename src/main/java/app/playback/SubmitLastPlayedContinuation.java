/*
 * Keeps the controller, release id, track id and AccessState alive across the four suspension
 * points of PlaybackController's last-played submission.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.catalog.AccessState;

@DebugMetadata(c = "no.rensavo.data.playback.BeatPlaybackController", f = "BeatPlaybackController.kt", l = {167, 169, 172, 174}, m = "submitLastPlayedReleaseInternal")
public final class SubmitLastPlayedContinuation extends ContinuationImpl {
    public PlaybackController controller;
    public String releaseId;
    public String trackId;
    public AccessState release;
    public Object result;
    public int label;
    public final PlaybackController this$0;

    public SubmitLastPlayedContinuation(PlaybackController playbackController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playbackController;
    }

    // Stores the resumed value and flags the resumption in label's sign bit. It then calls the
    // static submitLastPlayedReleaseInternal, passing the controller explicitly along with this
    // object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return PlaybackController.submitLastPlayedReleaseInternal(this.this$0, null, null, this);
    }
}
