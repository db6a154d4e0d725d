/*
 * An API failure with the HTTP status, an optional error code and an optional description. It
 * compares by value over those three fields; with no description, the message is "API error".
 */
package app.error

import app.error2.DataSourceError
import java.util.Objects

open class ApiError(
    val responseCode: Int,
    val errorCode: String?,
    val description: String?,
) :
    DataSourceError(description ?: "API error") {

    /** The HTTP status, as the repositories read it. */
    val code: Int get() = responseCode

    /**
     * Requires the exact same runtime class, so a subclass never equals a plain ApiError. It also
     * requires DataSourceError's equality and all three fields to match.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as ApiError

        if (responseCode != other.responseCode) return false
        if (errorCode != other.errorCode) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Hashes the same three fields that equals compares, so equal errors hash alike.
     */
    final override fun hashCode(): Int = Objects.hash(responseCode, errorCode, description)

    override fun toString(): String =
        "ApiError(responseCode=$responseCode, errorCode=$errorCode, description=$description)"
}
