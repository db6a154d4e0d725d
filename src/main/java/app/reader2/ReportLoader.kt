package app.reader2

import android.net.Uri
import androidx.core.net.toUri
import app.catalog.DownloadStatus2
import app.catalog.ReaderAccount
import app.catalog.ReaderResource
import app.config.AccessGate
import app.dispatch.LogHelper
import app.download.DownloadRepository2
import app.download.DownloadStorage
import app.error.UnsupportedStreamError
import app.mapping.AccessFactory
import app.navigation2.SessionNavigationHolder
import app.playback.PlaybackErrorNotifier
import app.release.ReleaseLocalDataSource
import app.reader3.ReaderPublicationSource
import app.stream.data.StreamRemoteDataSource
import common.result.Result
import kotlinx.coroutines.flow.first
import readerengine.SourceType

/**
 * Resolves the content resource for a reader publication, using a completed local download
 * when the access allows it and falling back to the online source otherwise
 */
class ReportLoader(
    private val api: DownloadStorage,
    private val store: DownloadRepository2,
    private val sourceProvider: SessionNavigationHolder,
    private val tracker: StreamRemoteDataSource,
    private val scope: ReleaseLocalDataSource,
    private val uploader: PlaybackErrorNotifier,
) : AccessGate(scope), ReaderPublicationSource {
    /**
     * Online access always uses the remote source. Other access levels use the local copy only
     * when its download is complete, and otherwise fall back to online.
     */
    override suspend fun openPublication(releaseId: String, trackId: String, access: ReaderAccount): Result? {
        LogHelper.verbose(this@ReportLoader) {
            "Loading content resource for release: $releaseId and access: $access"
        }
        // Only the first emitted navigation state is read, so later changes do not affect this
        // call.
        val releaseIdentifier = sourceProvider.createNavigationState().first()

        if (access != ReaderAccount.ONLINE) {
            // A null release identifier cannot match any download, so the online path is taken.
            val useLocal = releaseIdentifier?.let {
                this@ReportLoader.store.trackDao.hasTrackWithStatus(
                    trackId,
                    releaseId,
                    releaseIdentifier,
                    DownloadStatus2.COMPLETED
                )
            } ?: false

            if (useLocal) {
                return checkOfflineAccess(releaseId, releaseIdentifier) {
                    this@ReportLoader.loadOfflineResource(releaseId, trackId, releaseIdentifier)
                }
            }
        }
        // Reached for online access and for any other access without a completed download.
        return checkOnlineAccess(releaseId, releaseIdentifier) {
            this@ReportLoader.loadOnlineResource(trackId)
        }
    }

    private suspend fun loadOnlineResource(trackId: String): Result {
        val item = api.queryReleaseItems(trackId)
        return createLoadResult(
            this@ReportLoader,
            item.mediaId.toUri(),
            SourceType.ONLINE,
            item.reportTypeId,
            item.lastUpdated.toString()
        )
    }

    private suspend fun loadOfflineResource(
        releaseId: String,
        trackId: String,
        releaseIdentifier: String?,
    ): Result {
        val podcastId = this@ReportLoader.tracker.requirePodcastItem(releaseId)?.id
        val tagId = this@ReportLoader.tracker.requireMediaItem(trackId)?.id
        // Without a media item there is nothing to open, so an unsupported stream error is
        // returned. The media item id serves as the stream type and also as the URI when no
        // release identifier is known. A missing podcast item gives an empty endpoint.
        return tagId?.let {
            createLoadResult(
                this@ReportLoader,
                (releaseIdentifier ?: it).toUri(),
                SourceType.OFFLINE,
                it,
                podcastId.orEmpty()
            )
        } ?: Result.Error(UnsupportedStreamError())
    }

    companion object {
        private fun createLoadResult(
            loader: ReportLoader,
            uri: Uri,
            sourceType: SourceType,
            streamType: String,
            context: String
        ): Result {
            // A stream type unknown to the resolver is logged and returned as an unsupported
            // stream error rather than thrown.
            return AccessFactory.tagResolver(streamType)?.let {
                Result.Success(
                    ReaderResource(
                        request = uri,
                        sourceType = sourceType,
                        sourceType2 = it,
                        endpoint = context
                    )
                )
            } ?: run {
                LogHelper.error(loader) { "Unsupported stream type: $streamType" }
                Result.Error(UnsupportedStreamError())
            }
        }
    }
}
