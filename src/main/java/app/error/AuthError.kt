package app.error

import app.error2.DataSourceError

/**
 * The call needs a signed-in user and there is none, or the server refuses the account a collection
 * it must first link (the external catalogue's purchases).
 */
class AuthError(message: String? = "User not authenticated") : DataSourceError(message) {
    override fun toString(): String = "AuthError"
}
