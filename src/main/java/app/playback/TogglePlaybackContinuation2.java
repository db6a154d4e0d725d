/*
 * Keeps the state of the preview handler's togglePlayback across its suspensions: the handler, the
 * PlaybackTrigger, an AmplitudeEventTracker, the preview item and the resume label. invokeSuspend
 * resumes by calling owner.togglePlayback with this object as its continuation.
 */
package app.playback;

import app.catalog.ReleasePreviewPlaybackItem;
import no.rensavo.analytics.tracker.AmplitudeEventTracker;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation object for ReleasePreviewPlaybackActionHandler.togglePlayback.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler",
   f = "ReleasePreviewPlaybackActionHandler.kt",
   l = {92, 191, 97, 103, 105},
   m = "togglePlayback")
public final class TogglePlaybackContinuation2 extends ContinuationImpl {
  public PlaybackController4 handler;
  public PlaybackTrigger request;
  public AmplitudeEventTracker item;
  public ReleasePreviewPlaybackItem state;
  public Object result;
  public int label;
  public final PlaybackController4 owner;

  public TogglePlaybackContinuation2(PlaybackController4 owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // Sets the sign bit of label so togglePlayback treats this object as the frame to continue
    // rather than a new caller to wrap.
    this.label |= Integer.MIN_VALUE;
    return owner.togglePlayback(null, this);
  }
}
