package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A note on a release. */
data class ReleaseNoteDto(
    @Json(name = "id") val id: String,
    @Json(name = "summary") val summary: String,
    @Json(name = "text") val text: String
)
