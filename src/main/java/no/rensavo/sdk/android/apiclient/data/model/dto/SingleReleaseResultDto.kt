package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import no.rensavo.data.common.model.dto.ReleaseDto

/**
 * Json result wrapper for results containing a single [ReleaseDto].
 */
@JsonClass(generateAdapter = true)
data class SingleReleaseResultDto(
    @Json(name = "release")
    val release: ReleaseDto
)
