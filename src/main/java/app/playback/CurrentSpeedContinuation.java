/*
 * Resumption state for PlayerNotificationManager.getCurrentPlaybackSpeed. When the awaited value
 * arrives, invokeSuspend records it and calls getCurrentPlaybackSpeed again with this object so
 * the method can finish.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import no.rensavo.data.playback.PlayerNotificationManager;

@DebugMetadata(
    c = "no.rensavo.data.playback.PlayerNotificationManager",
    f = "PlayerNotificationManager.kt",
    l = {132},
    m = "getCurrentPlaybackSpeed")
public final class CurrentSpeedContinuation extends ContinuationImpl {
  public Object L$0;

  public int label;

  // Outcome of the suspended call, written before re-entry so that getCurrentPlaybackSpeed can
  // read it when it resumes.
  public Object result;

  public final PlayerNotificationManager this$0;

  public CurrentSpeedContinuation(PlayerNotificationManager playerNotificationManager, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playerNotificationManager;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.getCurrentPlaybackSpeed(this);
  }
}
