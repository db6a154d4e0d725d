package no.rensavo.data.common.model.db

import com.squareup.moshi.Json

/** The properties of the offline-access feature. */
data class OfflineAccessProperties(
    @Json(name = "max_downloads") val maxDownloads: Int? = null,
    @Json(name = "expiration_date") val expirationDate: String? = null,
)
