/*
 * Models playback progress for a full release or a release preview, sharing position and duration
 * through one interface. The factory picks the concrete type from the playback item type. It
 * returns null when any numeric value is missing or the type is unsupported, and logs an error
 * only for the unsupported type.
 */
package app.playback.progress

import app.catalog.PlaybackItemType
import app.dispatch.LogHelper

interface PlaybackProgress {

  val absolutePosition: Int
  val totalDuration: Int
  val absolutePositionMillis: Long

  data class ReleasePlaybackProgress(
    val releaseId: String,
    override val absolutePosition: Int,
    override val absolutePositionMillis: Long,
    override val totalDuration: Int,
  ) : PlaybackProgress

  data class ReleasePreviewPlaybackProgress(
    val releaseId: String,
    override val absolutePosition: Int,
    override val absolutePositionMillis: Long,
    override val totalDuration: Int,
  ) : PlaybackProgress

  object PlaybackProgressFactory {

    fun createProgress(
      itemType: PlaybackItemType?,
      releaseId: String,
      absolutePosition: Int?,
      absolutePositionMillis: Long?,
      totalDuration: Int?
    ): PlaybackProgress? {

      return when (itemType) {

        PlaybackItemType.RELEASE -> {

          // All three values must be present; for example, a null totalDuration yields null
          // without any log entry.
          if (absolutePosition != null && absolutePositionMillis != null && totalDuration != null) {

            ReleasePlaybackProgress(
              absolutePosition = absolutePosition,
              totalDuration = totalDuration,
              absolutePositionMillis = absolutePositionMillis,
              releaseId = releaseId
            )
          } else null
        }

        PlaybackItemType.RELEASE_PREVIEW -> {

          if (absolutePosition != null && absolutePositionMillis != null && totalDuration != null) {

            ReleasePreviewPlaybackProgress(
              absolutePosition = absolutePosition,
              totalDuration = totalDuration,
              absolutePositionMillis = absolutePositionMillis,
              releaseId = releaseId
            )
          } else null
        }

        else -> {

          // Reached for a null itemType and for every type other than RELEASE and RELEASE_PREVIEW.
          LogHelper.error(this) { "Unable to retrieve progress, non-supported playback item type: $itemType" }

          null
        }
      }
    }
  }
}
