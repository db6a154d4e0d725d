/*
 * Room table of actors keyed by actorId; sort name and both biography fields may be null.
 */
package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity data class ActorEntity(
    @PrimaryKey @JvmField val actorId: String,
    @JvmField val name: String,
    @JvmField val sortName: String?,
    @JvmField val bioSummary: String?,
    @JvmField val bioContent: String?,
)
