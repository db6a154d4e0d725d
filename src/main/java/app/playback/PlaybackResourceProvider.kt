package app.playback

import app.catalog.PlaybackResources
import app.catalog.ResourceType
import app.catalog.Track
import app.config.AccessGate
import app.dispatch.LogHelper
import app.download.DownloadRepository2
import app.download.DownloadStorage
import app.catalog.PreviewResource
import app.mapping.PREVIEW_MAPPER
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackResourceProvider
import app.release.ReleaseLocalDataSource
import app.stream.data.StreamRemoteDataSource
import common.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import player.SourceType

internal class BeatPlaybackResourceProvider(
    val localStore: DownloadStorage,
    private val remoteSource: DownloadRepository2,
    private val trackFileSystem: SessionNavigationHolder,
    val notifier: PlaybackErrorNotifier,
    releaseLocalDataSource: ReleaseLocalDataSource,
    val decryptor: StreamRemoteDataSource
) : AccessGate(releaseLocalDataSource), PlaybackResourceProvider {

    /**
     * Provides the playback resources for a release.
     *
     * When the type isn't online and the download of the release is completed, the local
     * (encrypted file) resources are provided behind the offline access check, else the online
     * resources behind the online access check.
     *
     * @param releaseId The unique ID of the release to provide resources for.
     * @param tracks The list of tracks belonging to the release.
     * @param type The type of playback (e.g., online).
     * @return A [Result] with the playback resources.
     */
    override suspend fun provideRegularPlaybackResources(
        releaseId: String,
        tracks: List<Track>,
        type: ResourceType,
    ): Result<PlaybackResources> {
        LogHelper.verbose(this) { "Providing resources for $releaseId ($type)" }

        // Read once so the completion check and the access check both use the same release
        // version.
        val releaseVersion = trackFileSystem.createNavigationState().first()

        // Determine whether to use local encrypted files or remote resources
        return if (type != ResourceType.ONLINE && remoteSource.isCompleted(releaseVersion, releaseId)) {
            // Local encrypted files are used only for non-online requests whose download has
            // completed.
            checkOfflineAccess(releaseId, releaseVersion) {
                loadLocalTracks(tracks, releaseId, releaseVersion)
            }
        } else {
            // Everything else goes online, including offline types whose download is incomplete.
            checkOnlineAccess(releaseId, releaseVersion) {
                loadRemoteRelease(
                    releaseId
                )
            }
        }
    }

    /**
     * Errors pass through unchanged; only a successful stream response is mapped to resources.
     */
    override suspend fun fetchPreviewResource(releaseId: String): Result<PreviewResource> {
        val result = decryptor.requestPreviewStreams(releaseId)
        val mapper = PREVIEW_MAPPER
        return when (result) {
            is Result.Success -> Result.Success(data = mapper.transform(result.data))
            is Result.Error -> result
        }
    }

    /**
     * Loads local track URLs for the current release from encrypted storage.
     */
    suspend fun loadLocalTracks(
        tracks: List<Track>,
        releaseId: String,
        releaseVersion: String?
    ): Result<PlaybackResources> {
        // withContext returns only after every async child finishes. A failing decryption is
        // caught here and becomes a Result.Error, not a thrown exception.
        val pendingUrls = runCatching {
            withContext(currentCoroutineContext()) {
                // Starts one concurrent decryption per track. An empty track list yields a success
                // with no URLs.
                LocalResourcesCoroutine(this, tracks, this@BeatPlaybackResourceProvider, releaseId, releaseVersion)()
            }
        }.getOrElse { e ->
            if (e is CancellationException) throw e
            LogHelper.errorWithThrowable(this, e, message = LocalTrackAccessErrorLog())
            // Non-local return: this exits loadLocalTracks directly from the getOrElse lambda.
            return Result.Error("Unable to access local track file(s)", e)
        }
        // All jobs have already finished. URLs come back in the same order as tracks.
        val urls = pendingUrls.awaitAll()
        return Result.Success(data = PlaybackResources(urls, SourceType.LOCAL_ENCRYPTED))
    }

    /**
     * The stream request's Result is returned as is, without mapping.
     */
    private suspend fun loadRemoteRelease(releaseId: String): Result<PlaybackResources> =
        coroutineScope {
            OnlineResourcesCoroutine(this, this@BeatPlaybackResourceProvider, releaseId)()
        }

}
