/*
 * Resumption state for isPlayable on PlaybackMetadataResolverBase. Besides the label and the
 * result, it keeps one boolean and one Object across its suspension points, and each resume
 * re-enters isPlayable with this object.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.BasePlaybackActionHandler",
    f = "BasePlaybackActionHandler.kt",
    l = {81, 82},
    m = "isMeteredNetworkViolated")
public final class MeteredNetworkCheckContinuation extends ContinuationImpl {
  public boolean Z$0;

  public Object L$0;

  public int label;

  public Object result;

  public final PlaybackMetadataResolverBase this$0;

  public MeteredNetworkCheckContinuation(PlaybackMetadataResolverBase basePlaybackActionHandler, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = basePlaybackActionHandler;
  }

  // The sign bit set in label flags the call below as a resumption rather than a fresh call.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.isPlayable(null, false, this);
  }
}
