/*
 * Builds a message naming the user id and the tracking identifier being set for that user.
 */
package app.auth5

import no.rensavo.data.common.model.dto.UserTrackingIdDto

class TrackingIdUpdateLog(private val userId: String, private val userTrackingId: UserTrackingIdDto) : Function0<String> {
    override fun invoke() = "Updating tracking id ${userTrackingId.identifier} for authenticated user: $userId"
}
