/*
 * Room table of protection strings per release. The composite key allows many protections per
 * release but each value only once.
 */
package app.entity

import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    primaryKeys = ["releaseId", "protection"],
    foreignKeys =
        [
            ForeignKey(
                entity = ReleaseEntity::class,
                parentColumns = ["releaseId"],
                childColumns = ["releaseId"],
            )
        ],
)
data class ReleaseTechnicalProtectionEntity(@JvmField val releaseId: String, @JvmField val protection: String)
