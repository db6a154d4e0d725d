/*
 * Holds a saved playback or reading position for one entity: where it stopped, as a ratio,
 * selector or stop position, plus an optional id and the time it last changed.
 */
package app.model

import java.time.OffsetDateTime

data class Progress(
    val id: String?,
    val dateChanged: OffsetDateTime,
    val entityId: String,
    val entityType: String,
    val positionRatio: Float?,
    val positionSelector: String?,
    val positionType: String?,
    val stopPosition: Int?
) {
    /**
     * For records that have no id yet: passes null as the id, and leaves every position field
     * except positionType null unless given.
     */
    constructor(
        dateChanged: OffsetDateTime,
        entityId: String,
        entityType: String,
        positionRatio: Float? = null,
        positionSelector: String? = null,
        positionType: String?,
        stopPosition: Int? = null,
    ) : this(
        null, dateChanged, entityId, entityType, positionRatio,
        positionSelector, positionType, stopPosition
    )
}
