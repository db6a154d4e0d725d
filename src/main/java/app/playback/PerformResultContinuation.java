/*
 * Resumption state for PlaybackActionCoordinator.withPlaybackItem, generic in R and holding two
 * Object slots. Each resume stores the delivered value, marks label, and calls withPlaybackItem
 * again with this continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.PlaybackActionCoordinator",
    f = "PlaybackActionCoordinator.kt",
    l = {223, 223},
    m = "performActionOnCurrentItemWithResult")
public final class PerformResultContinuation<R> extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public int label;

  // Value passed to invokeSuspend on the latest resume; withPlaybackItem reads it once control
  // returns to it.
  public Object result;

  public final PlaybackActionCoordinator this$0;

  public PerformResultContinuation(PlaybackActionCoordinator playbackActionCoordinator, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackActionCoordinator;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.withPlaybackItem(null, this);
  }
}
