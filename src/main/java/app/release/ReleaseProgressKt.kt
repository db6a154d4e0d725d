@file:JvmName("ReleaseProgressKt")

package app.release

import app.entity.ReleaseTrackProgressRecord
import app.entity.TrackProgressRecord
import app.mapping.toContextLatestProgress
import app.mapping.toReleaseLatestProgress
import app.playback.progress.LatestPlaybackProgress

/**
 * Computes aggregated progress on a release, from all the [TrackProgressRecord]s that belong to
 * the release
 *
 * @param tracks The [TrackProgressRecord] objects that holds the position on the tracks
 * @return The aggregated release playback progress
 */
fun computePlaybackProgress(
    tracks: List<TrackProgressRecord>
): ReleasePlaybackProgress? {
    // An empty list gives null rather than a zero progress.
    if (tracks.isEmpty()) {
        return null
    }

    // Here we want to sum:
    //  - All track durations up until the most recently played
    //  - The most recently played track position
    // Note that we can not assume that the most recently played track also is the last one
    // in the list
    var processedDurationSum = 0
    var totalDurationSum = 0
    // Stays null until some track has a timestamp, so the position is null when no track has one.
    var positionSum: Int? = null

    var mostRecentlyPlayed: TrackProgressRecord? = null

    // Example: durations 100, 200 and 300, with the second track most recently played at 50. This
    // gives position 100 + 50 = 150 and duration 600.
    tracks.forEach { trackProgress ->
        // Get most recent time for this track, the remote one when it is later than the local one
        val thisAudioMostRecent = trackProgress?.let {
            // On equal times the local time wins. It also wins when only the remote time is null.
            // When only the local time is null, the remote time is used.
            val latestPlaybackTime =
                compareValues(it.localPositionChangedAt, it.remotePositionChangedAt)
            when {
                latestPlaybackTime < 0 -> it.remotePositionChangedAt
                latestPlaybackTime >= 0 -> it.localPositionChangedAt
                else -> null
            }
        }

        // Compute for this track whether it is more recent than the most recent so far
        val previousMostRecent = mostRecentlyPlayed

        // A later track replaces the current one only with a strictly later time, so ties keep the
        // earlier track.
        val thisTrackIsMoreRecentThanCurrent = when {
            previousMostRecent == null -> thisAudioMostRecent != null
            thisAudioMostRecent == null -> false
            else -> {
                // Get most recent time for the most recently played audio
                val previousLatestPlaybackTime = compareValues(
                    previousMostRecent.localPositionChangedAt,
                    previousMostRecent.remotePositionChangedAt
                )
                val previousAudioMostRecent = when {
                    previousLatestPlaybackTime < 0 -> previousMostRecent.remotePositionChangedAt
                    previousLatestPlaybackTime >= 0 -> previousMostRecent.localPositionChangedAt
                    else -> null
                }

                previousAudioMostRecent?.isBefore(thisAudioMostRecent) ?: true
            }
        }

        // Durations of the tracks before the new most recent one move into the position sum.
        if (thisTrackIsMoreRecentThanCurrent) {
            // Add the durations processed so far and update most recently played
            positionSum = positionSum?.plus(processedDurationSum) ?: processedDurationSum
            processedDurationSum = 0
            mostRecentlyPlayed = trackProgress
        }

        val trackDuration = trackProgress.track.duration
        processedDurationSum += trackDuration
        totalDurationSum += trackDuration
    }


    // Find position to add from most recently played track
    val additionalPositionSeconds = mostRecentlyPlayed?.let {
        // The position comes from the same side, local or remote, whose timestamp was chosen
        // above.
        val latestPlaybackTime =
            compareValues(it.localPositionChangedAt, it.remotePositionChangedAt)
        when {
            latestPlaybackTime < 0 -> it.remotePosition
            latestPlaybackTime >= 0 -> it.localPosition
            else -> null
        }
    }
    if (additionalPositionSeconds != null) {
        positionSum = positionSum?.plus(additionalPositionSeconds) ?: additionalPositionSeconds
    }

    return ReleasePlaybackProgress(
        position = positionSum,
        duration = totalDurationSum
    )
}

/**
 * Returns a [LatestPlaybackProgress] object for the more recent of the two recorded progresses
 * @param albumTrackProgress The [ReleaseTrackProgressRecord] recorded on the album
 * @param songTrackProgress The [ReleaseTrackProgressRecord] recorded on the song
 * @return The [LatestPlaybackProgress] object of the more recent entry, if any
 */
fun selectOldestRelease(
    albumTrackProgress: ReleaseTrackProgressRecord?,
    songTrackProgress: ReleaseTrackProgressRecord?
): LatestPlaybackProgress? {
    // The album entry wins on equal values or when both are null. A null album value with a
    // non-null song value picks the song.
    val albumProgressRemote =
        albumTrackProgress?.trackProgress?.remotePositionChangedAt
    val songProgressRemote =
        songTrackProgress?.trackProgress?.remotePositionChangedAt

    // Make sure the progress is based on the most recent entry
    val progressComparison = compareValues(albumProgressRemote, songProgressRemote)
    return when {
        progressComparison < 0 -> {
            songTrackProgress?.let(toContextLatestProgress)
        }

        progressComparison >= 0 -> {
            albumTrackProgress?.let(toReleaseLatestProgress)
        }
        else -> null
    }
}
