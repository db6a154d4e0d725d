/*
 * Resumption state for PlaybackActionCoordinator.dispatchHandler, generic in the result type R. It
 * holds two Object slots, the label and the last result, and on each resume it feeds itself back
 * into dispatchHandler.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.PlaybackActionCoordinator",
    f = "PlaybackActionCoordinator.kt",
    l = {215},
    m = "performActionWithResult")
public final class PerformActionContinuation<R> extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public int label;

  public Object result;

  public final PlaybackActionCoordinator this$0;

  public PerformActionContinuation(PlaybackActionCoordinator playbackActionCoordinator, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackActionCoordinator;
  }

  // The result is stored before label is flagged, so the resumed dispatchHandler sees both
  // together.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.dispatchHandler(null, null, this);
  }
}
