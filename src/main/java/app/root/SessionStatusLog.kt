/*
 * Builds, when invoked, a log message with the new authorized status.
 */
package app.root

class SessionStatusLog(private val authorized: Boolean) : () -> String {
    override fun invoke() = "Session authorized status changed to " + authorized
}
