/*
 * Resumption state for PlaybackController2.togglePlayback, with four Object slots kept across its
 * suspension points. Each resume stores the delivered value and re-enters togglePlayback with this
 * continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler",
    f = "ReleasePlaybackActionHandler.kt",
    l = {107, 334, 112, 123, 125, 127},
    m = "togglePlayback")
public final class ToggleContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public int label;

  public Object result;

  public final PlaybackController2 this$0;

  public ToggleContinuation(PlaybackController2 playbackController2, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackController2;
  }

  // Setting the sign bit before the call lets togglePlayback treat it as a resumption of the
  // running toggle.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.togglePlayback(null, this);
  }
}
