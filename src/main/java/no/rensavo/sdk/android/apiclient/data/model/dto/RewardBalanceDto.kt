package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A reward balance in its metric. */
data class RewardBalanceDto(
    @Json(name = "id") val id: String,
    @Json(name = "value") val value: Int,
    @Json(name = "metric") val metric: MetricDto
)
