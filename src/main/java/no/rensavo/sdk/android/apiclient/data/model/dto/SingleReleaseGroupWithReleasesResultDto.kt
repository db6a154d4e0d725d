package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Json result wrapper for results containing a single [ReleaseGroupWithReleasesDto].
 * Mapped by [SingleReleaseGroupWithReleasesResultDtoJsonAdapter]
 */
@JsonClass(generateAdapter = true)
internal data class SingleReleaseGroupWithReleasesResultDto(
    @Json(name = "group")
    val group: ReleaseGroupWithReleasesDto
)
