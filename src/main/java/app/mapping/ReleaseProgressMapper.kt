/*
 * Turns a stored release track progress record into its latest playback progress from the local
 * position fields; a missing local position reads as 0. AudiobookPositionMapper reads the remote
 * fields instead.
 */
package app.mapping

import app.entity.ReleaseTrackProgressRecord
import app.playback.progress.LatestPlaybackProgress

object ReleaseProgressMapper : (ReleaseTrackProgressRecord) -> LatestPlaybackProgress {
    override fun invoke(progressRecord: ReleaseTrackProgressRecord) = LatestPlaybackProgress(
        releaseId = progressRecord.releaseId,
        trackId = progressRecord.trackProgress.entityId,
        trackPosition = progressRecord.trackProgress.localPosition ?: 0,
        positionChangedAt = progressRecord.trackProgress.localPositionChangedAt,
    )
}
