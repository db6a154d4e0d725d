/*
 * Resumption state for PlaybackController2.submitPlaybackCommand, carrying a long, an int and six
 * Object slots through its suspension points. Each resume records the result and calls
 * submitPlaybackCommand again with this continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler",
    f = "ReleasePlaybackActionHandler.kt",
    l = {241, 245, 250, 248, 260, 268, 278},
    m = "submitForPlayback")
public final class SubmitForPlaybackContinuation extends ContinuationImpl {
  public long J$0;

  public int I$0;

  public Object L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public Object L$4;

  public Object L$5;

  public int label;

  public Object result;

  public final PlaybackController2 this$0;

  public SubmitForPlaybackContinuation(PlaybackController2 playbackController2, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackController2;
  }

  // The sign bit set in label tells submitPlaybackCommand that this is a resumption, so it
  // proceeds from the stored step rather than restarting.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    int noIndex = PlaybackController2.NO_INDEX;
    return this.this$0.submitPlaybackCommand(null, this);
  }
}
