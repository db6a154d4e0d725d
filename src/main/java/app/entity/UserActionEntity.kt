package app.entity

import app.download6.UserActionType
import java.time.OffsetDateTime

/**
 * Records one action by a user on an entity, with its timestamp.
 */
data class UserActionEntity (
        val userId: String,
        val entityId: String,
        val actionType: UserActionType,
        val timestamp: OffsetDateTime
)
