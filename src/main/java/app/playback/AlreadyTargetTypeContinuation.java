/*
 * Resumption state for PlaybackActionCoordinator.canHandle. It keeps the coordinator, one Object
 * slot, the step label and the last result, and each resume sends control back into canHandle with
 * this object as its continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.PlaybackActionCoordinator",
    f = "PlaybackActionCoordinator.kt",
    l = {200},
    m = "isAlreadyHasTargetResourceType")
public final class AlreadyTargetTypeContinuation extends ContinuationImpl {
  public Object L$0;

  public int label;

  public Object result;

  public final PlaybackActionCoordinator this$0;

  public AlreadyTargetTypeContinuation(PlaybackActionCoordinator playbackActionCoordinator, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackActionCoordinator;
  }

  // The top bit set in label marks this call as a resumption, so canHandle continues from the
  // saved step instead of starting over.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.canHandle(null, this);
  }
}
