/*
 * Holds the last known track position within a release and the optional time it changed; toString
 * labels it LatestPlaybackProgressBundle.
 */
package app.playback.progress

import java.time.OffsetDateTime

data class LatestPlaybackProgress(
  val releaseId: String,
  val trackId: String,
  val trackPosition: Int,
  val positionChangedAt: OffsetDateTime?
) {

  override fun toString(): String =
    "LatestPlaybackProgressBundle(releaseId=$releaseId, trackId=$trackId, trackPosition=$trackPosition, positionChangedAt=$positionChangedAt)"
}
