package app.error

import app.error2.DataSourceError

/**
 * The session may not stream now: it has expired, or (as the player's Wi-Fi gates use it) the
 * "only on Wi-Fi" setting refuses the metered network.
 */
class SessionExpiredError : DataSourceError("Session expired") {
    override fun toString(): String = "SessionExpiredError"
}
