/*
 * A network failure that wraps an optional message and cause, and compares them by value.
 */
package app.error

import app.error2.DataSourceError

class NetworkError2(
    message: String?,
    cause: Throwable?
) :
    DataSourceError(message, cause) {

    /**
     * The class is final, so the is-check admits only NetworkError2. The cause is then compared
     * with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkError2) return false
        if (!super.equals(other)) return false
        if (message != other.message) return false
        if (cause != other.cause) return false
        return true
    }

    override fun toString(): String = "NetworkError(message=$message, cause=$cause)"
}
