/*
 * Turns a stored release track progress record into its latest playback progress from the remote
 * position fields; a missing remote position reads as 0. ReleaseProgressMapper differs only by
 * reading the local fields.
 */
package app.mapping

import app.entity.ReleaseTrackProgressRecord
import app.playback.progress.LatestPlaybackProgress

object AudiobookPositionMapper : (ReleaseTrackProgressRecord) -> LatestPlaybackProgress {
    override fun invoke(progressRecord: ReleaseTrackProgressRecord) = LatestPlaybackProgress(
        releaseId = progressRecord.releaseId,
        trackId = progressRecord.trackProgress.entityId,
        trackPosition = progressRecord.trackProgress.remotePosition ?: 0,
        positionChangedAt = progressRecord.trackProgress.remotePositionChangedAt,
    )
}
