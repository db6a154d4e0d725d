/*
 * Forwards ScreenInfo actions to Firebase Analytics as "screen_info" events, with the screen name,
 * the resolved user name and any extras; all other actions are dropped. initialize must run before
 * track, because the launched coroutine reads both lateinit fields.
 */
package app.analytics.tracking

import analytics.EventTrackerInitializer
import app.action.EventTracker
import app.action.UserAction
import app.dispatch.LogHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.BeatApplication

class DpgEventTracker : EventTracker {
    /**
     * Each tracked event runs in its own IO coroutine, so track returns without waiting for the
     * user-name lookup or for Firebase.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var dataProvider: EventTrackerInitializer

    override fun initialize(application: BeatApplication, dataProvider: EventTrackerInitializer) {
        LogHelper.debug(this, DpgInitLog)
        firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        this.dataProvider = dataProvider
    }

    override fun track(event: UserAction) {
        when (event) {
            is UserAction.ScreenInfo -> scope.launch {
                firebaseAnalytics.logEvent("screen_info") {
                    param("screen_name", event.screenName)
                    // account_id is left out when no user name resolves.
                    dataProvider.resolveUserName()?.let { param("account_id", it) }
                    // Extras are added after the fixed params, so an extra that uses one of their
                    // keys replaces that value.
                    event.extras.forEach { (key, value) -> param(key, value) }
                }
            }

            else -> Unit
        }
    }
}
