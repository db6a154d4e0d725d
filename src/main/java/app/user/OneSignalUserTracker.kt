package app.user

import analytics.EventTrackerInitializer
import com.onesignal.OneSignal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Keeps OneSignal's user in step with the signed-in user: each change of user logs OneSignal in
 * under the user's tracking id (the id the analytics use), or out when nobody is signed in.
 */
class OneSignalUserTracker(private val users: EventTrackerInitializer) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun startTracking() {
        scope.launch {
            users.userIdProvider.createNavigationState().collect {
                val trackingId = users.resolveUserName()
                if (trackingId != null) OneSignal.login(trackingId) else OneSignal.logout()
            }
        }
    }
}
