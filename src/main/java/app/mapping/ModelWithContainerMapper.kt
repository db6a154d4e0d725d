package app.mapping

import app.catalog.DownloadCallback
import app.catalog.DownloadStatus2
import app.entity.DownloadItemEntity
import java.time.LocalDateTime

object ModelWithContainerMapper : (DownloadCallback, DownloadItemMappingContainer) -> DownloadItemEntity {
    override fun invoke(value: DownloadCallback, container: DownloadItemMappingContainer): DownloadItemEntity {
        // encryptedUrl is null when there is no URL map or no entry for this track.
        val urlMap = container.encryptedUrls
        // filePaths must contain trackId, or getValue throws NoSuchElementException. Every new
        // item starts in the container's status, PENDING unless the caller gives another.
        return DownloadItemEntity(
            releaseId = value.releaseId,
            trackId = value.trackId,
            userId = value.userId,
            url = urlMap?.get(value.trackId),
            targetFilePath = container.filePaths.getValue(value.trackId),
            status = container.status,
            addedAt = LocalDateTime.now()
        )
    }
}
