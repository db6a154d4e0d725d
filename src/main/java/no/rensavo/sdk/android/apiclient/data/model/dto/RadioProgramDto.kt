package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A radio program. */
data class RadioProgramDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String
)
