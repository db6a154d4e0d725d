package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A named amount (the unit of a reward balance). */
data class MetricDto(
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: Int
)
