/*
 * Keeps the state of the preview handler's seek alive between suspensions. It stores an
 * AmplitudeEventTracker, the handler, an int counter and the resume label, and invokeSuspend
 * re-enters owner.seekTo with this object as its continuation.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import no.rensavo.analytics.tracker.AmplitudeEventTracker;

/**
 * Continuation object for ReleasePreviewPlaybackActionHandler.seek.
 */
@DebugMetadata(
   c = "no.rensavo.data.playback.ReleasePreviewPlaybackActionHandler",
   f = "ReleasePreviewPlaybackActionHandler.kt",
   l = {191, 86},
   m = "seek")
public final class ReleasePreviewSeekContinuation extends ContinuationImpl {
  public AmplitudeEventTracker item;
  public PlaybackController4 handler;
  public int seekMcuTimestampCounter;
  public Object result;
  public int label;
  public final PlaybackController4 owner;

  public ReleasePreviewSeekContinuation(PlaybackController4 owner, ContinuationImpl $completion) {
    super($completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    this.result = $result;
    // With the top bit of label set, the re-entered seekTo treats this object as its saved frame
    // and does not wrap the caller again.
    this.label |= Integer.MIN_VALUE;
    return owner.seekTo(0, this);
  }
}
