package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only name is required. sortName and both bio fields may be null.
 */
@Entity data class ActorEntity(
    @PrimaryKey val actorId: String,
    val name: String,
    val sortName: String?,
    val bioSummary: String?,
    val bioContent: String?,
)
