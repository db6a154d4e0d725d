/*
 * Resumption state for notifyPlaybackState on PlaybackMetadataResolverBase, keeping two Object
 * slots and one long across a suspension. A resume stores the result and calls notifyPlaybackState
 * again with this object.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.BasePlaybackActionHandler",
    f = "BasePlaybackActionHandler.kt",
    l = {52},
    m = "playItem")
public final class PlayItemContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public long J$0;

  public int label;

  public Object result;

  public final PlaybackMetadataResolverBase this$0;

  public PlayItemContinuation(PlaybackMetadataResolverBase basePlaybackActionHandler, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = basePlaybackActionHandler;
  }

  // Sets the sign bit of label before re-entry; this is how the resumed notifyPlaybackState tells
  // this call from a fresh one.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.notifyPlaybackState(null, 0L, this);
  }
}
