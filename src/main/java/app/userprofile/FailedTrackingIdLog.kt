/*
 * Builds, on invoke, the message for a failed tracking-id fetch for userId.
 */
package app.userprofile

class FailedTrackingIdLog(
    private val userId: String?
) : Function0<Any> {
    override fun invoke(): Any =
        "Failed to fetch new tracking id for user $userId"
}
