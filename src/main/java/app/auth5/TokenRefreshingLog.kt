/*
 * Supplies a fixed message announcing that an access token refresh is starting.
 */
package app.auth5

object TokenRefreshingLog : Function0<String> {
    override fun invoke() = "Refreshing access token"
}
