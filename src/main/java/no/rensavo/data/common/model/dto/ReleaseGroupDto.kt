package no.rensavo.data.common.model.dto

import com.squareup.moshi.Json

/** A release group: a user's bookshelf or a server list (wishlist, finished, ...). */
data class ReleaseGroupDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "description") val description: String?,
    @Json(name = "releases") val releases: List<ReleaseDto>?
)

/** A group as the change feed and the PATCH reply carry it: ids only. */
data class ReleaseGroupBaseInfoDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String?,
    @Json(name = "description") val description: String?,
    @Json(name = "releases") val releases: List<ReleaseEntryDto>?
)

data class ReleaseGroupPatchDto(
    @Json(name = "name") val name: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "releases") val releases: List<ReleaseEntryDto>? = null
) {
    /** The patch mapper's form (app.mapping.ReleaseGroupPatchMapper): its releaseGroupId is the group's name. */
    constructor(releases: List<ReleaseEntryDto>?, releaseGroupId: String?) : this(name = releaseGroupId, releases = releases)

    /** The group's releases and name (its label) as the PATCH reply gives them back. */
    val entries: List<ReleaseEntryDto> get() = releases.orEmpty()
    val label: String? get() = name
}

data class SingleReleaseGroupPatchDto(
    @Json(name = "group") val group: ReleaseGroupBaseInfoDto
)

data class ReleaseGroupsCollectionResultDto(
    @Json(name = "groups") val groups: List<ReleaseGroupDto>
) {
    val items: List<ReleaseGroupDto> get() = groups
}
