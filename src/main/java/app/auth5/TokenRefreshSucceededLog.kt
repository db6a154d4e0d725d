/*
 * Supplies a fixed message for a successful refresh, just before authentication is retried.
 */
package app.auth5

object TokenRefreshSucceededLog : Function0<String> {
    override fun invoke() =
        "Access token has been refreshed successfully. Retrying authentication with access token."
}
