/*
 * Builds what the reader engine needs to open a release. It resolves the release's first stored
 * file id and picks the newer of the user's local and remote progress. It then opens the
 * publication and, on success, combines item, progress, page settings and an optional decryptor
 * into a ReaderItemConfig. Failures return a Result.Error.
 */
package app.reader2

import app.catalog.ReaderAccount
import app.catalog.ReaderItemConfig
import app.dispatch.LogHelper
import app.mapping.AccessFactory
import app.reader.ReaderItemTag
import app.reader3.ReaderPublicationSource
import common.result.Result
import decryption.ReaderEngineDecryptorProvider
import app.content.ContentItem
import app.content.ResourceSourceType
import no.rensavo.data.common.db.BeatDatabase
import reader2.PublicationConfig

/**
 * ReaderEngine resource provider.
 */
class ReaderResourceProvider(
    db: BeatDatabase,
    private val resourceProvider: ReaderPublicationSource,
    private val readerEngineDecryptorProvider: ReaderEngineDecryptorProvider
) {

    private val tracks = db.downloadDao
    private val releases = db.taskRepository()

    suspend fun provideReaderResource(
        userId: String?,
        releaseId: String,
        widePageMode: Boolean,
        args: ReaderAccount
    ): Result<ReaderItemConfig> {
        val fileId = fetchTrackList(releaseId)
        // With no file id the method logs and returns an error before touching progress or the
        // publication source.
        if (fileId == null) {
            val messageText = "Unable to prepare ReaderItemConfig for release: $releaseId, trackId can't be null"
            LogHelper.error(this, CapturedStringSupplier(messageText))
            return Result.Error(2, messageText, null)
        }

        // Picks the most recently changed progress, local or remote
        val progress = if (userId == null) {
            null
        } else {
            val local = tracks.copyRemoteDocument(userId, releaseId)
            val remote = tracks.moveRemoteDocument(userId, releaseId)
            // compareValues ranks null below any timestamp. For example, local at 100 and remote
            // at 200 gives a negative result, so remote wins. Equal timestamps fall through to
            // local when a local record exists; otherwise progress is null.
            val ordering = compareValues(local?.trackProgress?.localPositionChangedAt, remote?.trackProgress?.remotePositionChangedAt)
            when {
                ordering < 0 -> {
                    remote?.let { AccessFactory.remoteReaderProgressMapper.transform(it.trackProgress) }
                }
                local != null -> {
                    AccessFactory.localReaderProgressMapper.transform(local.trackProgress)
                }
                else -> null
            }
        }

        val resourceResult = resourceProvider.openPublication(releaseId, fileId, args)

        return when (resourceResult) {
            is Result.Success -> {
                val item = resourceResult.data
                val readerTag = ReaderItemTag(
                    userId, releaseId = releaseId, trackId = fileId, context = item.context
                )
                val itemPublicationType = ContentItem(
                    item.sourceType, item.itemPublicationType, item.uri, readerTag
                )
                val itemConfig = PublicationConfig(
                    widePageMode = widePageMode
                )
                // Only locally encrypted items get a decryptor, built from the same tag the
                // content item carries; online and other sources pass null.
                val resourceDecryptor = if (item.sourceType == ResourceSourceType.LOCAL_ENCRYPTED) {
                    readerEngineDecryptorProvider.provide(readerTag)
                } else {
                    null
                }
                Result.Success(
                    ReaderItemConfig(
                        itemPublicationType, progress, itemConfig, resourceDecryptor
                    )
                )
            }
            is Result.Error -> {
                resourceResult
            }
        }
    }

    /**
     * Returns the first id from the release's task list, or null when that list is empty.
     */
    suspend fun fetchTrackList(releaseId: String): String? {
        return releases.fetchTasks(releaseId).firstOrNull()
    }

}
