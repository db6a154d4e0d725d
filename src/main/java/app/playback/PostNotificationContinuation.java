/*
 * Resumption state for PlayerNotificationManager.updateNotification, with seven Object slots and
 * two booleans. Each resume stores the delivered value, marks label with its top bit, and
 * re-enters updateNotification with this object.
 */
package app.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import no.rensavo.data.playback.PlayerNotificationManager;

@DebugMetadata(
    c = "no.rensavo.data.playback.PlayerNotificationManager",
    f = "PlayerNotificationManager.kt",
    l = {230, 223},
    m = "postOrUpdateNotification")
public final class PostNotificationContinuation extends ContinuationImpl {
  public boolean Z$0;

  public boolean Z$1;

  public Object L$0;

  public Object L$1;

  public Object L$2;

  public Object L$3;

  public Object L$4;

  public Object L$5;

  public Object L$6;

  public int label;

  public Object result;

  public final PlayerNotificationManager this$0;

  public PostNotificationContinuation(PlayerNotificationManager playerNotificationManager, ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = playerNotificationManager;
  }

  // Only the resumption marker and the result change here; every slot is left as it was, so the
  // resumed method still finds its values.
  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.this$0.updateNotification(null, null, null, this);
  }
}
