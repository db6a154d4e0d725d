/*
 * Resumption state for PlaybackController2.seekTo, keeping two Object slots and one int across
 * suspension. Each resume stores the result and re-enters seekTo with this continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler",
    f = "ReleasePlaybackActionHandler.kt",
    l = {334, 101},
    m = "seek")
public final class SeekContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public int I$0;

  public int label;

  public Object result;

  public final PlaybackController2 this$0;

  public SeekContinuation(PlaybackController2 playbackController2, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackController2;
  }

  // The flag in the top bit of label makes seekTo continue from the recorded step.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.seekTo(0, this);
  }
}
