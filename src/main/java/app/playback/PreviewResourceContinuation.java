/*
 * Resumption state for PlaybackResourceProvider.fetchPreviewResource. It carries no slots beyond
 * label and result, and each resume re-enters fetchPreviewResource with itself as the
 * continuation.
 */
package app.playback;

import app.playback.progress.PlaybackResourceProvider;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.BeatPlaybackResourceProvider",
    f = "BeatPlaybackResourceProvider.kt",
    l = {120},
    m = "providePreviewPlaybackResource")
public final class PreviewResourceContinuation extends ContinuationImpl {
  public int label;

  public Object result;

  public final PlaybackResourceProvider this$0;

  public PreviewResourceContinuation(PlaybackResourceProvider playbackResourceProvider, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackResourceProvider;
  }

  // Marks label with Integer.MIN_VALUE as a resumption flag and keeps the delivered result for
  // fetchPreviewResource to read.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.fetchPreviewResource(null, this);
  }
}
