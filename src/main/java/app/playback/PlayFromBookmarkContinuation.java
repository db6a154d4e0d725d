/*
 * Resumption state for PlaybackActionCoordinator.resolveBookmarkRelease, with six Object slots
 * that carry references across its suspension points. Each resume stores the result and hands
 * control back to resolveBookmarkRelease.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.PlaybackActionCoordinator",
    f = "PlaybackActionCoordinator.kt",
    l = {113, 118, 120},
    m = "playFromBookmark")
public final class PlayFromBookmarkContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public Object L$4;

  public Object L$5;

  public int label;

  public Object result;

  public final PlaybackActionCoordinator this$0;

  public PlayFromBookmarkContinuation(PlaybackActionCoordinator playbackActionCoordinator, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackActionCoordinator;
  }

  // Because the top bit of label is set here, resolveBookmarkRelease treats the call as a
  // continuation of the running invocation, not a new one.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.resolveBookmarkRelease(null, null, this);
  }
}
