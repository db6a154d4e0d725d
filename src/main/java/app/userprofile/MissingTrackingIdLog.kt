/*
 * Builds, on invoke, the message that userId has no tracking id.
 */
package app.userprofile

class MissingTrackingIdLog(
    private val userId: String?
) : Function0<Any> {
    override fun invoke(): Any =
        "No tracking id available for user $userId, fetching new one"
}
