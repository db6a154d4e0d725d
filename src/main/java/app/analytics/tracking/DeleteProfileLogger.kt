/*
 * Sends a DeleteProfile event for the profile's owner; when resolveOwner finds no owner for the
 * id, nothing is sent.
 */
package app.analytics.tracking

import no.rensavo.analytics.tracker.AmplitudeEvent
import no.rensavo.analytics.tracker.AmplitudeEventTracker

class DeleteProfileLogger(private val profileId: String, private val tracker: AmplitudeEventTracker) {
    suspend fun log() {
        tracker.dataProvider.resolveOwner(profileId)?.let { owner ->
            tracker.send(AmplitudeEvent.DeleteProfile(owner))
        }
    }
}
