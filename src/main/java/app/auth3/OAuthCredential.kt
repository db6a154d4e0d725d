/*
 * Holds an OAuth access token, an optional refresh token, an expiry time and an optional user id
 * as a value: equality and hash code cover all four fields.
 */
package app.auth3

import java.time.OffsetDateTime

class OAuthCredential(
        val accessToken: String,
        val refreshToken: String?,
        val expirationDate: OffsetDateTime,
        val userId: String?
    ) {


    /**
     * Both tokens are replaced by a fixed placeholder, so printing or logging a credential never
     * shows them; expiry and user id are printed as they are.
     */
    override fun toString(): String {
        val redactedAccessToken = "<omitted>"
        val redactedRefreshToken = "<omitted>"
        return "OAuthCredential(accessToken='$redactedAccessToken', refreshToken='$redactedRefreshToken'" +
            ", expirationDate=$expirationDate, userId='$userId')"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OAuthCredential) return false

        if (accessToken != other.accessToken) return false
        if (refreshToken != other.refreshToken) return false
        if (expirationDate != other.expirationDate) return false
        if (userId != other.userId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = accessToken.hashCode()
        // Null fields hash to 0, which is consistent with equals treating two nulls as equal.
        result = 31 * result + (refreshToken?.hashCode() ?: 0)
        result = 31 * result + expirationDate.hashCode()
        result = 31 * result + (userId?.hashCode() ?: 0)
        return result
    }
}
