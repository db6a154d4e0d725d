package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by norleRelId; referenceId has no default and must be supplied.
 */
@Entity data class NorleRelEntity(
    @JvmField val referenceId: Long,
    @PrimaryKey @JvmField val norleRelId: String,
    @JvmField val name: String,
)
