/*
 * Builds, on invoke, the message reporting the fetched trackingId for userId, using trackingId's
 * string form.
 */
package app.userprofile

import no.rensavo.data.common.model.dto.UserTrackingIdDto

class FetchedTrackingIdLog(
    private val userId: String?,
    private val trackingId: UserTrackingIdDto
) : Function0<Any> {
    override fun invoke(): Any =
        "Fetched new tracking id for user $userId: $trackingId"
}
