/*
 * Resumption state for PlaybackResourceProvider.provideRegularPlaybackResources, holding four
 * Object slots across its suspension points. Each resume records the delivered value and hands
 * control back to the same method with this continuation.
 */
package app.playback;

import app.playback.progress.PlaybackResourceProvider;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.BeatPlaybackResourceProvider",
    f = "BeatPlaybackResourceProvider.kt",
    l = {50, 52, 54, 58},
    m = "provideRegularPlaybackResources")
public final class RegularResourcesContinuation extends ContinuationImpl {
  public Object L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public int label;

  public Object result;

  public final PlaybackResourceProvider this$0;

  public RegularResourcesContinuation(PlaybackResourceProvider playbackResourceProvider, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playbackResourceProvider;
  }

  // The sign bit is set first and the method is re-entered after; the resumed method can tell this
  // is its own state only once the flag is set.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.provideRegularPlaybackResources(null, null, null, this);
  }
}
