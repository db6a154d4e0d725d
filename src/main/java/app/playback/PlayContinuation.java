/*
 * Resumption state for ConnectivityGate.play. Each resume records the delivered value, sets the
 * top bit of label, and re-enters play with this object so that play picks up at the saved step.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    c = "no.rensavo.data.playback.PlayerActionDelegate",
    f = "PlayerActionDelegate.kt",
    l = {28, 30},
    m = "play")
public final class PlayContinuation extends ContinuationImpl {
  public Object L$0;

  public int label;

  // Gate whose play method this continuation resumes; it is fixed at construction.
  public final ConnectivityGate this$0;

  public Object result;

  public PlayContinuation(ConnectivityGate connectivityGate, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = connectivityGate;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.play(this);
  }
}
