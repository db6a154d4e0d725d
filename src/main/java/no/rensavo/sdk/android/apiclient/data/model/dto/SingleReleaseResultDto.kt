package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Json result wrapper for results containing a single [ReleaseDto].
 */
@JsonClass(generateAdapter = true)
internal data class SingleReleaseResultDto(
    @Json(name = "release")
    val release: ReleaseDto
)
