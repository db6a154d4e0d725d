/*
 * Keeps the Function2 block alive across the two suspension points of PlaybackController's
 * withActivePlaybackItemId.
 */
package app.playback;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.BeatPlaybackController", f = "BeatPlaybackController.kt", l = {273, 276}, m = "withActivePlaybackItemId")
public final class WithActivePlaybackItemIdContinuation extends ContinuationImpl {
    public Function2 block;
    public Object result;
    public int label;
    public final PlaybackController this$0;

    public WithActivePlaybackItemIdContinuation(PlaybackController playbackController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = playbackController;
    }

    // Stores the resumed value, marks the resumption through label's sign bit, and re-enters
    // withActivePlaybackItemId with this object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.withActivePlaybackItemId(null, this);
    }
}
