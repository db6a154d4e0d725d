/*
 * Room junction table assigning releases to release groups, with one row per
 * releaseGroupId–releaseId pair and both ids checked by foreign keys.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The unique releaseId index lets each release sit in at most one group, so inserting (g2, r1)
 * after (g1, r1) fails.
 */
@Entity(
    primaryKeys = ["releaseGroupId", "releaseId"],
    foreignKeys =
        [
            ForeignKey(
                entity = ReleaseGroupEntity::class,
                parentColumns = ["releaseGroupId"],
                childColumns = ["releaseGroupId"],
            ),
            ForeignKey(
                entity = ReleaseEntity::class,
                parentColumns = ["releaseId"],
                childColumns = ["releaseId"],
            ),
        ],
    indices = [Index(value = ["releaseId"], unique = true)],
)
data class ReleaseGroupReleaseEntity(@JvmField val referenceId: Long = 0, @JvmField val releaseGroupId: String, @JvmField val releaseId: String)
