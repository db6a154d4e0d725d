/*
 * Keeps the state of the preview handler's submit across its suspensions: the handler, the release
 * id, the PlaybackTrigger and the resume label. invokeSuspend resumes by calling owner.play with
 * this object as its continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for ReleasePreviewPlaybackActionHandler.submit.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler",
   f = "ReleasePreviewPlaybackActionHandler.kt",
   l = {77, 80},
   m = "submit")
public final class SubmitContinuation2 extends ContinuationImpl {
  public PlaybackController4 handler;
  public String releaseId;
  public PlaybackTrigger request;
  public Object result;
  public int label;
  public final PlaybackController4 owner;

  public SubmitContinuation2(PlaybackController4 owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the sign bit of label so that play, when re-entered, continues from the step recorded
    // in this frame.
    this.label |= Integer.MIN_VALUE;
    return owner.play(null, false, null, null, null, this);
  }
}
