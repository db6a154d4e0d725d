/*
 * Holds the suspended state of PlayerNotificationManager.createNotification between its suspension
 * points. The builders, action target and last result live in these fields. invokeSuspend
 * re-enters createNotification with this object so the call can carry on where it stopped.
 */
package no.rensavo.data.playback;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.playback.PlayerNotificationManager", f = "PlayerNotificationManager.kt", l = {194, 196, 197, 198, 199}, m = "createNotification")
public final class CreateNotificationContinuation extends ContinuationImpl {
    public Object savedState;
    public androidx.core.app.NotificationCompat.Builder playerBuilder;
    public PlayerNotificationManager.ActionTarget actionTarget;
    public androidx.core.app.NotificationCompat.Builder notificationBuilder;
    public Object lastResult;
    public int stateFlags;
    public final PlayerNotificationManager manager;

    public CreateNotificationContinuation(PlayerNotificationManager manager, ContinuationImpl completion) {
        super(completion);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Setting the sign bit of stateFlags is the Kotlin coroutine convention that tells the
        // re-entered method it is resuming with this continuation instead of starting a fresh
        // call.
        this.stateFlags |= Integer.MIN_VALUE;
        return this.manager.createNotification(null, this);
    }
}
