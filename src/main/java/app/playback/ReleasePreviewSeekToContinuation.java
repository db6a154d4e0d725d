/*
 * Keeps the state of the preview handler's seekTo alive between its suspension points, including
 * the int position. invokeSuspend resumes by calling owner.playFromIndex with this object as its
 * continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for ReleasePreviewPlaybackActionHandler.seekTo.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler",
   f = "ReleasePreviewPlaybackActionHandler.kt",
   l = {135, 138},
   m = "seekTo")
public final class ReleasePreviewSeekToContinuation extends ContinuationImpl {
  public PlaybackController4 handler;
  public int position;
  public Object result;
  public int label;
  public final PlaybackController4 owner;

  public ReleasePreviewSeekToContinuation(PlaybackController4 owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the sign bit of label so the re-entered call can tell a resume apart from a new
    // invocation.
    this.label |= Integer.MIN_VALUE;
    return owner.playFromIndex(0, null, this);
  }
}
