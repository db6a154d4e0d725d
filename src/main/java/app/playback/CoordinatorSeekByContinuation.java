/*
 * Keeps the state of PlaybackActionCoordinator.seekBy alive while it is suspended. It stores the
 * coordinator, the int offset and the resume label, and invokeSuspend calls seekBy again with this
 * object as its continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for PlaybackActionCoordinator.seekBy.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.PlaybackActionCoordinator",
   f = "PlaybackActionCoordinator.kt",
   l = {75, 79},
   m = "seekBy")
public final class CoordinatorSeekByContinuation extends ContinuationImpl {
  public PlaybackActionCoordinator handler;
  public int offset;
  public Object result;
  public int label;
  public final PlaybackActionCoordinator owner;

  public CoordinatorSeekByContinuation(PlaybackActionCoordinator owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the sign bit of label before re-entering, which tells seekBy to resume this existing
    // frame instead of treating the call as a new one.
    this.label |= Integer.MIN_VALUE;
    return owner.seekBy(0, this);
  }
}
