/*
 * Records one action of a given UserActionType by a user on an entity, with its timestamp.
 */
package app.entity

import app.download6.UserActionType
import java.time.OffsetDateTime

data class UserActionEntity (
        @JvmField val userId: String,
        @JvmField val entityId: String,
        @JvmField val actionType: UserActionType,
        @JvmField val timestamp: OffsetDateTime
)
