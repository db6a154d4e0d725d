package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data transfer object for 'EntityActor' data.
 *
 * @property id The unique identifier for the actor
 * @property name The name of the actor
 * @property sortName The sorting name of the actor
 * @property role The role the actor has in the entity
 */
@JsonClass(generateAdapter = true)
data class EntityActorDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "sort_name") val sortName: String?,
    @Json(name = "role") val role: String,
)
