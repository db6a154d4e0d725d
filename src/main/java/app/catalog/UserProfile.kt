/*
 * User profile record in which only the two user ids are required and every other field may be
 * null.
 */
package app.catalog

data class UserProfile(
    val userId: String,
    val masterUserId: String,
    val firstName: String?,
    val lastName: String?,
    val username: String?,
    val profileType: MediaFormat?,
    val avatar: Avatar?,
    val email: Email?,
    val msisdn: Msisdn?
)
