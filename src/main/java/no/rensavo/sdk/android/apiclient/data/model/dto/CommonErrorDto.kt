package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Common error data transfer object
 *
 * @param error Short error
 * @param errorDescription Extended error description
 */
@JsonClass(generateAdapter = true)
data class CommonErrorDto(
    @Json(name = "error") val error: String?,
    @Json(name = "error_description") val errorDescription: String?,
)
