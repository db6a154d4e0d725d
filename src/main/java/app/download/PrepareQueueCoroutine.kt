/*
 * Turns a release into download queue items. It fetches stream requests through the config,
 * passing whether the release is an e-book, and throws DownloadException on failure. E-book tracks
 * are first saved in a Room transaction, and only then is each request mapped to an item. Each
 * item carries the track URL and a DownloadCallback built from the release id, the track id and
 * the username.
 */
package app.download

import androidx.room.withTransaction
import app.catalog.ReleaseType
import app.catalog.DownloadCallback
import app.download.DownloadRepository.DownloadException
import app.download6.DownloadQueueItem
import app.release.SaveTracksLambda
import common.result.getOrThrow
import kotlinx.coroutines.CoroutineScope
import app.error2.DataSourceError

/** Builds the download queue items for the tracks of a release. */
internal class PrepareQueueCoroutine(
    private val controller: DownloadRepository,
    private val username: String,
    private val releaseId: String,
    private val releaseType: ReleaseType?,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<DownloadQueueItem> {
        val requests = controller.config.fetchAndCacheStreams(
            username,
            releaseId,
            releaseType == ReleaseType.E_BOOK,
        ).getOrThrow(PrepareQueueErrorMapper)
        // A null releaseType counts as not an e-book here and in the flag passed above, so nothing
        // is saved.
        if (releaseType == ReleaseType.E_BOOK) {
            val localDataSource = controller.downloadScheduler.dataStore
            // Room's withTransaction commits only if SaveTracksLambda completes, and rolls back if
            // it throws.
            localDataSource.database.withTransaction(SaveTracksLambda(localDataSource, requests))
        }
        // One item per request, in the same order, so the caller enqueues tracks in fetch order.
        return requests.map { track ->
            DownloadQueueItem(
                track.url,
                DownloadCallback(releaseId, track.id, username),
            )
        }
    }

    private object PrepareQueueErrorMapper : (DataSourceError) -> DownloadException {
        override fun invoke(error: DataSourceError): DownloadException {
            return DownloadException(error)
        }
    }
}
