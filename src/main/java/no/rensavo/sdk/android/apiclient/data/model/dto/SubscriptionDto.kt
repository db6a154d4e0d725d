package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import dto.LocalDateTimeDto

/** A user's subscription; state is the server's state code. */
data class SubscriptionDto(
    @Json(name = "id") val id: String,
    @Json(name = "product_id") val productId: String,
    @Json(name = "start_date") val startDate: LocalDateTimeDto?,
    @Json(name = "expiry_date") val expiryDate: LocalDateTimeDto?,
    @Json(name = "next_billing_date") val nextBillingDate: LocalDateTimeDto?,
    @Json(name = "state") val state: Int
)
