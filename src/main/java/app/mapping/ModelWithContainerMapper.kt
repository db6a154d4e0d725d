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
        // item starts PENDING.
        return DownloadItemEntity(
            releaseId = value.releaseId,
            trackId = value.trackId,
            userId = value.userId,
            encryptedUrl = urlMap?.get(value.trackId),
            destinationPath = container.filePaths.getValue(value.trackId),
            state = DownloadStatus2.PENDING,
            queuedAt = LocalDateTime.now()
        )
    }
}
