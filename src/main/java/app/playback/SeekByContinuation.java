/*
 * Keeps the state of BeatPlaybackController.seekBy alive between its suspensions, namely the
 * controller, the int offset and the resume label. invokeSuspend re-enters seekBy with this
 * object, cast to Continuation.
 */
package app.playback;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for BeatPlaybackController.seekBy.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.BeatPlaybackController",
   f = "BeatPlaybackController.kt",
   l = {101, 105},
   m = "seekBy")
public final class SeekByContinuation extends ContinuationImpl {
  public BeatPlaybackController handler;
  public int offset;
  public Object result;
  public int label;
  public final BeatPlaybackController owner;

  public SeekByContinuation(BeatPlaybackController owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the sign bit of label so the re-entered seekBy knows it is resuming this frame and not
    // starting a new seek.
    this.label |= Integer.MIN_VALUE;
    return owner.seekBy(0, (Continuation) this);
  }
}
