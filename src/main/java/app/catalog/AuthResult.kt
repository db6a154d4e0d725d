/*
 * Sign-in outcome holding a nullable user id, nullable access token and a downloaded-content flag.
 */
package app.catalog

data class AuthResult(
    val userId: String?,
    val previousUserHasDownloadedContent: Boolean,
    val accessToken: String?
)
