package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.rensavo.data.common.model.dto.ReleaseGroupDto

/**
 * Json result wrapper for results containing a single [ReleaseGroupDto].
 * Mapped by [SingleReleaseGroupResultDtoJsonAdapter]
 */
@JsonClass(generateAdapter = true)
data class SingleReleaseGroupResultDto(
    @Json(name = "group")
    val group: ReleaseGroupDto
)
