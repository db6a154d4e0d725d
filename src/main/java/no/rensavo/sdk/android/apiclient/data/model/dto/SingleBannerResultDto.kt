package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json
import no.rensavo.data.common.model.dto.BannerDto

/** Envelope of one banner. */
data class SingleBannerResultDto(
    @Json(name = "banner") val banner: BannerDto
)
