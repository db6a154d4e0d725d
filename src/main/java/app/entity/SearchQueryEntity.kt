/*
 * Room table of query strings per user. The composite key keeps each query once per userId, which
 * must match a UserProfileEntity row.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    primaryKeys = ["query", "userId"],
    foreignKeys =
        [
            ForeignKey(
                entity = UserProfileEntity::class,
                parentColumns = ["userId"],
                childColumns = ["userId"],
            )
        ],
)
data class SearchQueryEntity(@JvmField val referenceId: Long, @JvmField val query: String, @JvmField val userId: String)
