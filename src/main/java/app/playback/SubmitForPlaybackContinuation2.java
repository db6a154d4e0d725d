/*
 * Keeps the state of the preview handler's submitForPlayback across its suspension points. It
 * stores the current submit command, the preview item, a long timestamp, two untyped values and
 * the resume label, and invokeSuspend resumes by calling owner.preparePlayback with this object as
 * its continuation.
 */
package app.playback;

import app.catalog.ReleasePreviewPlaybackItem;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for ReleasePreviewPlaybackActionHandler.submitForPlayback.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler",
   f = "ReleasePreviewPlaybackActionHandler.kt",
   l = {148, 151, 162, 168, 171},
   m = "submitForPlayback")
public final class SubmitForPlaybackContinuation2 extends ContinuationImpl {
  public int label;
  public PlaybackController4 handler;
  public PlaybackController4.PreviewPlaybackSubmitCommand phase;
  public ReleasePreviewPlaybackItem item;
  public Object state;
  public Object value;
  public long timestamp;
  public Object result;
  public final PlaybackController4 owner;

  public SubmitForPlaybackContinuation2(PlaybackController4 owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the top bit of label so preparePlayback resumes this frame; the lower bits still hold
    // the step reached.
    this.label |= Integer.MIN_VALUE;
    return owner.preparePlayback(null, this);
  }
}
