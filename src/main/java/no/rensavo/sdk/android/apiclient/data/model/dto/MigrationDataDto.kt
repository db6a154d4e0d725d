package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.Json

/** Moves a user's data to another user. */
data class MigrationDataDto(
    @Json(name = "from_user_id") val fromUserId: String?,
    @Json(name = "to_user_id") val toUserId: String?,
    @Json(name = "user_slot_ids") val userSlotIds: List<String>?
)
