package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** A usage report (playback or reading), posted to StreamApi reports. */
data class ReportDto(
    @Json(name = "action") val action: String,
    @Json(name = "context") val context: String?,
    @Json(name = "version") val version: Int,
    @Json(name = "time") val time: Long,
    @Json(name = "user_id") val userId: String,
    @Json(name = "device_id") val deviceId: String?,
    @Json(name = "offline") val offline: Boolean,
    @Json(name = "entity_type") val entityType: String,
    @Json(name = "entity_id") val entityId: String,
    @Json(name = "speed") val speed: Float?,
    @Json(name = "start_position") val startPosition: Int?,
    @Json(name = "stop_position") val stopPosition: Int?,
    @Json(name = "total_len") val totalLen: Int?,
    @Json(name = "time_consumed") val timeConsumed: Int?,
    @Json(name = "reader_position_selector") val readerPositionSelector: String?,
    @Json(name = "reader_position_ratio") val readerPositionRatio: Float?,
    @Json(name = "sent_time") val sentTime: Long,
    @Json(name = "shop") val shop: String?,
    @Json(name = "preview") val preview: Boolean?,
    @Json(name = "is_terminal") val isTerminal: Boolean?
)
