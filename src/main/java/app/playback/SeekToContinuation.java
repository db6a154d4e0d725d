/*
 * Resumption state for PlaybackController2.startPlaybackAt, carrying a boolean, an int and an
 * Object slot. Each resume stores the result, flags label, and calls startPlaybackAt again with
 * this object.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler",
    f = "ReleasePlaybackActionHandler.kt",
    l = {185, 188},
    m = "seekTo")
public final class SeekToContinuation extends ContinuationImpl {
  public boolean Z$0;

  public int I$0;

  public Object L$0;

  public int label;

  public Object result;

  public final PlaybackController2 this$0;

  public SeekToContinuation(PlaybackController2 playbackController2, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackController2;
  }

  // Resuming with a failed result still re-enters startPlaybackAt, which receives the failure
  // through the result field.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    int noIndex = PlaybackController2.NO_INDEX;
    return this.this$0.startPlaybackAt(null, 0, false, this);
  }
}
