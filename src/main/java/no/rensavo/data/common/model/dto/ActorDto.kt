/*
 * Moshi models of actors as JSON carries them, with each property bound to its key by @Json. The
 * wrappers hold a single actor, a list of actors, or a bio whose summary and content may each be
 * absent.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json

/** An actor (author, narrator, translator). links map an image size key to a URL. */
data class ActorDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "sort_name") val sortName: String?,
    @Json(name = "links") val links: Map<String, String>?
)

data class SingleActorResultDto(
    @Json(name = "actor") val actor: ActorDto
)

data class ActorsCollectionResultDto(
    @Json(name = "actors") val actors: List<ActorDto>
)

data class ActorBioDescriptionDto(
    @Json(name = "summary") val summary: String?,
    @Json(name = "content") val content: String?
)

data class SingleActorBioDto(
    @Json(name = "description") val description: ActorBioDescriptionDto
)
