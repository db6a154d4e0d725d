package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import dto.LocalDateTimeDto

/** An event of a user; entity is what it concerns, if anything. */
data class UserEventDto(
    @Json(name = "id") val id: String,
    @Json(name = "type") val type: String,
    @Json(name = "time") val time: LocalDateTimeDto?,
    @Json(name = "description") val description: String?,
    @Json(name = "user") val user: IdDto,
    @Json(name = "user_type") val userType: String,
    @Json(name = "entity") val entity: IdDto?,
    @Json(name = "entity_type") val entityType: String?
)
