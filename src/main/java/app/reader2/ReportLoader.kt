/*
 * Chooses where a reader publication's content resource comes from. openPublication first takes
 * the current value of the session navigation state. For any access other than ONLINE, it asks
 * store.trackDao.saveSubtitle with COMPLETED status and reads the result as a Boolean. When that
 * is true, the offline loader runs through checkOfflineAccess. Every other case goes through
 * checkOnlineAccess with the online loader. createLoadResult is the shared step that turns a uri
 * and a stream type into a success or an unsupported-stream error.
 */
package app.reader2

import android.net.Uri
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
import app.content.ResourceSourceType

/**
 * Resolves the content resource for a reader publication, using a completed local download
 * when the access allows it and falling back to the online source otherwise
 */
class ReportLoader(
    internal val api: DownloadStorage,
    private val store: DownloadRepository2,
    private val sourceProvider: SessionNavigationHolder,
    internal val tracker: StreamRemoteDataSource,
    internal val scope: ReleaseLocalDataSource,
    internal val uploader: PlaybackErrorNotifier,
) : AccessGate(scope), ReaderPublicationSource {
    override suspend fun openPublication(releaseId: String, trackId: String, access: ReaderAccount): Result<ReaderResource> {
        LogHelper.verbose(this@ReportLoader) {
            "Loading content resource for release: $releaseId and access: $access"
        }
        // first() suspends until the navigation flow emits. The value may be null.
        val releaseIdentifier = sourceProvider.createNavigationState().first()

        if (access != ReaderAccount.ONLINE) {
            // A null identifier skips the lookup and counts as false, so the request falls through
            // to the online path.
            val useLocal = releaseIdentifier?.let {
                this@ReportLoader.store.trackDao.saveSubtitle(
                    trackId,
                    releaseId,
                    releaseIdentifier,
                    DownloadStatus2.COMPLETED
                ) as Boolean
            } ?: false

            if (useLocal) {
                // This returns early, so the online path below is not reached for this request.
                return checkOfflineAccess(releaseId, releaseIdentifier) {
                    this@ReportLoader.loadOfflineResource(releaseId, trackId, releaseIdentifier)
                }
            }
        }
        // This is reached for ONLINE access, or when the local check gave false. The identifier
        // passed here may be null.
        return checkOnlineAccess(releaseId, releaseIdentifier) {
            this@ReportLoader.loadOnlineResource(trackId)
        }
    }

    private suspend fun loadOnlineResource(trackId: String): Result<ReaderResource> =
        ProvideOnlineResource(this@ReportLoader, trackId)()

    private suspend fun loadOfflineResource(
        releaseId: String,
        trackId: String,
        releaseIdentifier: String?,
    ): Result<ReaderResource> =
        ProvideLocalTrackResource(this@ReportLoader, releaseId, trackId, releaseIdentifier)()

    /**
     * A stream type (MIME type) that names no book format is logged and returned as an
     * unsupported stream error rather than thrown.
     */
    internal fun createLoadResult(
        uri: Uri,
        sourceType: ResourceSourceType,
        streamType: String?,
        context: String?
    ): Result<ReaderResource> {
        // Any null mapping result is logged with the stream type's text, which is "null" when
        // streamType is null. It then returns an Error instead of throwing.
        return AccessFactory.bookFormatMapper(streamType)?.let {
            Result.Success(
                ReaderResource(
                    uri = uri,
                    sourceType = sourceType,
                    itemPublicationType = it,
                    context = context
                )
            )
        } ?: run {
            LogHelper.error(this, UnsupportedStreamTypeLambda(streamType.toString()))
            Result.Error(UnsupportedStreamError())
        }
    }
}
