/*
 * Supplies a fixed message saying the access token could not be refreshed.
 */
package app.auth5

class TokenRefreshFailedLog : Function0<String> {
    override fun invoke() = "Unable to refresh access token"
}
