/*
 * Stores actions postponed for a user in the postponed_actions table.
 */
package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import app.catalog.Action

/**
 * The key spans user, action and action info, so the same action with the same info is kept at
 * most once per user.
 */
@Entity(tableName = "postponed_actions", primaryKeys = ["user_id", "action", "action_info"])
data class PostponedActionEntity(
    @ColumnInfo(name = "user_id")
    @JvmField val userId: String,
    @JvmField val action: Action,
    @ColumnInfo(name = "action_info")
    @JvmField val actionInfo: String?
)
