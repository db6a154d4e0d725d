/*
 * Supplies a fixed log message about a credentials refresh error.
 */
package app.root

object CredentialsRefreshErrorLog : () -> String {
    override fun invoke() = "Credentials refresh error, performing forced user logout"
}
