/*
 * Resumption state for resolveMetadata on PlaybackMetadataResolverBase, holding two Object slots,
 * the step label and the value delivered when the awaited call completes.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.BasePlaybackActionHandler",
    f = "BasePlaybackActionHandler.kt",
    l = {88},
    m = "composeMediaMetadata")
public final class ComposeMetadataContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public int label;

  public Object result;

  public final PlaybackMetadataResolverBase this$0;

  public ComposeMetadataContinuation(PlaybackMetadataResolverBase basePlaybackActionHandler, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = basePlaybackActionHandler;
  }

  // Stores the incoming result and sets label's sign bit as a resumption marker, then re-enters
  // resolveMetadata so it continues past its suspension point.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.resolveMetadata(null, this);
  }
}
