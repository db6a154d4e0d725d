/*
 * Resumption state for the six-argument PlaybackController2.play, holding a boolean and five
 * Object slots. On each resume it stores the delivered value, flags label, and re-enters play with
 * itself as the continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler",
    f = "ReleasePlaybackActionHandler.kt",
    l = {84, 87, 88, 95},
    m = "submit")
public final class SubmitContinuation extends ContinuationImpl {
  public boolean Z$0;

  public Object L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public Object L$4;

  public int label;

  // Latest value delivered to invokeSuspend, possibly a failure, left for play to inspect after
  // re-entry.
  public Object result;

  public final PlaybackController2 this$0;

  public SubmitContinuation(PlaybackController2 playbackController2, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackController2;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.play(null, false, null, null, null, this);
  }
}
