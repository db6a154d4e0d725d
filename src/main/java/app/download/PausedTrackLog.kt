package app.download

import app.catalog.DownloadCallback

// Log message for a paused download.
class PausedTrackLog(private val track: DownloadCallback) : () -> String {
    /**
     * The string is built only when the logger invokes this.
     */
    override fun invoke(): String = "Paused download of track ${track.groupId}/${track.trackId}"
}
