package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by norleRelId; referenceId has no default and must be supplied.
 */
@Entity data class NorleRelEntity(
    val referenceId: Long,
    @PrimaryKey val norleRelId: String,
    val name: String,
)
