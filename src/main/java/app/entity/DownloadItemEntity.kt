/*
 * Immutable state of one track download for a user: source url, target file path, status, failure
 * reason, attempt count and time added.
 */
package app.entity

import app.catalog.DownloadFailureReason
import app.catalog.DownloadStatus2
import java.time.LocalDateTime

data class DownloadItemEntity (
        @JvmField val releaseId: String,
        @JvmField val trackId: String,
        @JvmField val userId: String,
        @JvmField val url: String?,
        @JvmField val targetFilePath: String,
        @JvmField val status: DownloadStatus2,
        @JvmField val failureReason: DownloadFailureReason?,
        @JvmField val downloadAttempt: Int,
        @JvmField val addedAt: LocalDateTime
) {
        /**
         * Shorter constructor for a new item, where failureReason starts null and downloadAttempt
         * starts at 0.
         */
        constructor(releaseId: String, trackId: String, userId: String, url: String?, targetFilePath: String, status: DownloadStatus2, addedAt: LocalDateTime) :
                this(releaseId, trackId, userId, url, targetFilePath, status, null, 0, addedAt)
}
