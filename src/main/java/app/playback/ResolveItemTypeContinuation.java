/*
 * Keeps the coordinator, the result and the resume label for resolving the current item type.
 * invokeSuspend resumes by calling owner.getReleaseMode with this object as its continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for PlaybackActionCoordinator.resolveCurrentItemType.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.PlaybackActionCoordinator",
   f = "PlaybackActionCoordinator.kt",
   l = {202},
   m = "resolveCurrentItemType")
public final class ResolveItemTypeContinuation extends ContinuationImpl {
  public PlaybackActionCoordinator handler;
  public Object result;
  public int label;
  public final PlaybackActionCoordinator owner;

  public ResolveItemTypeContinuation(PlaybackActionCoordinator owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the sign bit of label so getReleaseMode can tell it is resuming this frame rather than
    // being called fresh.
    this.label |= Integer.MIN_VALUE;
    return owner.getReleaseMode(this);
  }
}
