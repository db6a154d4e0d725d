package app.error

import app.error2.DataSourceError

/** The call needs a signed-in user and there is none. */
class AuthError : DataSourceError("User not authenticated") {
    override fun toString(): String = "AuthError"
}
