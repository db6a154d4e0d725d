package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A subscription product. */
data class ProductDto(
    @Json(name = "id") val id: String,
    @Json(name = "name") val name: String,
    @Json(name = "code") val code: String?,
    @Json(name = "currency") val currency: String?,
    @Json(name = "price_amount") val priceAmount: Int?,
    @Json(name = "trial_days") val trialDays: Int?,
    @Json(name = "period_months") val periodMonths: Int?,
    @Json(name = "period_unit") val periodUnit: String?,
    @Json(name = "max_seats") val maxSeats: Int?,
    @Json(name = "min_seats") val minSeats: Int?,
    @Json(name = "description") val description: String?,
    @Json(name = "sort_order") val sortOrder: Int?,
    @Json(name = "store_id") val storeId: String?
)
