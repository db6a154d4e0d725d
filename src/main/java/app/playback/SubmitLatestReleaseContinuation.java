/*
 * Resumption state for PlaybackController2.prepareAndSubmit, holding two Object slots besides
 * label and result. Every resume records the result and re-enters prepareAndSubmit with itself.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.ReleasePlaybackActionHandler",
    f = "ReleasePlaybackActionHandler.kt",
    l = {153, 155, 159},
    m = "submitLatestRelease")
public final class SubmitLatestReleaseContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public int label;

  public Object result;

  public final PlaybackController2 this$0;

  public SubmitLatestReleaseContinuation(PlaybackController2 playbackController2, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackController2;
  }

  // The top bit of label is the marker the resumed prepareAndSubmit relies on to continue from its
  // saved step.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    int noIndex = PlaybackController2.NO_INDEX;
    return this.this$0.prepareAndSubmit(null, this);
  }
}
