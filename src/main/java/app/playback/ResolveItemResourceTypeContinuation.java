/*
 * Keeps only the result and the resume label for resolving the current item's resource type.
 * invokeSuspend resumes by calling owner.currentMediaType with this object as its continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for PlaybackActionCoordinator.resolveCurrentItemResourceType.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.PlaybackActionCoordinator",
   f = "PlaybackActionCoordinator.kt",
   l = {210},
   m = "resolveCurrentItemResourceType")
public final class ResolveItemResourceTypeContinuation extends ContinuationImpl {
  public Object result;
  public int label;
  public final PlaybackActionCoordinator owner;

  public ResolveItemResourceTypeContinuation(PlaybackActionCoordinator owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the sign bit of label so currentMediaType reuses this frame when it resumes rather than
    // allocating a new one.
    this.label |= Integer.MIN_VALUE;
    return owner.currentMediaType(this);
  }
}
