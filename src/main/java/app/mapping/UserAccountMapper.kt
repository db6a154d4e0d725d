/*
 * Turns a progress record and user id into a media progress entity, storing the record's stop
 * position, selector and change time as the local position and its ratio as the remote one.
 */
package app.mapping

import app.entity.MediaProgressEntity
import app.model.Progress
import java.time.OffsetDateTime
import java.time.ZoneId

object UserAccountMapper : (Progress, String) -> MediaProgressEntity {
    override fun invoke(value: Progress, userId: String): MediaProgressEntity {
        // dateChanged goes through its instant into an offset in the system default zone, so the
        // stored offset depends on the device's zone, though the instant stays the same.
        val changed = OffsetDateTime.ofInstant(value.dateChanged.toInstant(), ZoneId.systemDefault())
        return MediaProgressEntity(
            userId = userId,
            entityId = value.entityId,
            entityType = value.entityType,
            positionType = value.positionType,
            localPositionChangedAt = changed,
            localPosition = value.stopPosition,
            localPositionSelector = value.positionSelector,
            remotePositionRatio = value.positionRatio
        )
    }
}
