/*
 * Resumption state for PlaybackController2.submit, with two Object slots. When resumed it saves
 * the delivered value, sets the top bit of label, and calls submit again with this continuation so
 * that method can go on.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler",
    f = "ReleasePlaybackActionHandler.kt",
    l = {135, 134, 137},
    m = "submitLastPlayedItem")
public final class SubmitLastPlayedContinuation2 extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public int label;

  public Object result;

  // Controller whose submit is re-entered; it is set once in the constructor.
  public final PlaybackController2 this$0;

  public SubmitLastPlayedContinuation2(PlaybackController2 playbackController2, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackController2;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.submit(this);
  }
}
