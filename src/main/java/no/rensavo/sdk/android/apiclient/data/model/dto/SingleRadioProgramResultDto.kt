package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Json result wrapper for results containing a single [RadioProgramDto].
 * Mapped by [SingleRadioProgramResultDtoJsonAdapter]
 */
@JsonClass(generateAdapter = true)
internal data class SingleRadioProgramResultDto(
    @Json(name = "program")
    val program: RadioProgramDto
)
