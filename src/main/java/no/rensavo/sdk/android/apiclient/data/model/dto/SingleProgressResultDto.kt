package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Json result wrapper for results containing a single [ProgressDto].
 * Mapped by [SingleProgressResultDtoJsonAdapter]
 */
@JsonClass(generateAdapter = true)
data class SingleProgressResultDto(
    @Json(name = "progress")
    val progress: ProgressDto
)
