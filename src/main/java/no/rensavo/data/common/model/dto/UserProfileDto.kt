package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json
import java.time.OffsetDateTime

/** A profile (user) of the account; type is owner, standard or child. */
data class UserProfileDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "name") val name: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "msisdn") val msisdn: String?,
    @Json(name = "locale") val locale: String?,
    @Json(name = "avatar") val avatar: AvatarDto?,
    @Json(name = "created_at") val createdAt: OffsetDateTime?,
    @Json(name = "updated_at") val updatedAt: OffsetDateTime?
)

data class SingleUserResultDto(
    @Json(name = "user") val user: UserProfileDto
)

/** Body of POST/PATCH users: the display name, the chosen avatar ("bio" slot) and the type. */
data class UserProfilePatchDto(
    @Json(name = "name") val displayName: String?,
    @Json(name = "bio") val bio: String?,
    @Json(name = "type") val type: String? = null
)

data class AvatarDto(
    @Json(name = "id") val id: String,
    @Json(name = "url") val url: String?,
    @Json(name = "images") val images: Map<String, String>?
)

data class AvatarCollectionResultDto(
    @Json(name = "avatars") val avatars: List<AvatarDto>
)

data class MsisdnDto(
    @Json(name = "msisdn") val msisdn: String
)

data class EmailDto(
    @Json(name = "email") val email: String
)
