package app.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** One row of the release_group table: a named group of releases, unique by releaseGroupId. */
@Entity(indices = [Index(value = ["releaseGroupId"], unique = true)])
data class ReleaseGroupEntity(
    @PrimaryKey(autoGenerate = true) @JvmField val referenceId: Long = 0,
    @JvmField val releaseGroupId: String,
    @JvmField val name: String,
    @JvmField val description: String?,
)
