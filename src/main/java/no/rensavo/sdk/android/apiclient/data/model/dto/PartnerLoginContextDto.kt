package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A partner login: the page to open and the handle that is exchanged for a token afterwards. */
data class PartnerLoginContextDto(
    @Json(name = "handle") val handle: String,
    @Json(name = "url") val url: String
)

data class SinglePartnerLoginContextResultDto(
    @Json(name = "context") val context: PartnerLoginContextDto
)
