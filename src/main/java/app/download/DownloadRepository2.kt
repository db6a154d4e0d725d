/*
 * Keeps per-track download rows in the database in step with the files they point at. insertTracks
 * writes rows as PROCESSING, and saveTracks writes rows with target paths and encrypted urls.
 * getDownload turns a PENDING row into a DownloadEntry with a decrypted url, and saveStatus
 * records the status later reported through that entry's DownloadCallback. Size and file queries
 * join ids from the database with sizes from DownloadStorage. Several methods catch their own
 * failures, log them and return null or nothing instead of throwing.
 */
package app.download

import app.api2.ApiCallSupport
import app.catalog.DownloadCallback
import app.catalog.DownloadStatus
import app.catalog.DownloadStatus2
import app.catalog.TrackUrl
import app.dispatch.LogHelper
import app.domain.DownloadRepository
import app.downloader.DownloadEntry
import app.entity.DownloadItemCountRecord
import app.entity.DownloadItemEntity
import app.entity.DownloadTrackRecord
import app.entity.TrackRecord
import app.mapping.AccessFactory
import app.mapping.DownloadItemMappingContainer
import app.download6.DownloadQueueItem
import app.release.ReleaseService
import app.storage.ReleaseStore
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseDto
import java.io.File
import java.time.LocalDateTime

/**
 * Three DAOs come from the one database, while releaseSource handles status observation and
 * linking a release to a user.
 */
class DownloadRepository2(
    private val internalApiClient: ReleaseService,
    db: BeatDatabase,
    private val trackCache: ApiCallSupport,
    private val fileStore: ReleaseStore,
    private val fileHelper: DownloadStorage,
    internal val downloadClient: DownloadDataSource,
    private val releaseSource: DownloadLocalDataSource
) : DownloadRepository {

    internal val trackDao = db.contentDao()
    internal val releaseDao = db.taskRepository()
    /**
     * In the code shown, only storeRelease uses this DAO.
     */
    private val linkDao = db.releaseDao2()

    override suspend fun updateStates(userId: String?, statuses: Array<DownloadStatus2>, status: DownloadStatus2) {
        // A null userId makes this a no-op.
        userId?.let { trackDao.saveSeriesReleases(it, statuses, status) }
    }

    override suspend fun getFiles(releaseId: String?): List<File?> {
        if (releaseId == null) return emptyList()

        // Each failed file lookup is logged and leaves a null at that row's position, so the
        // result has one entry per IN_PROGRESS row.
        return (trackDao.saveEpisode(releaseId, DownloadStatus2.IN_PROGRESS) as List<TrackRecord>).map { item ->
            runCatching {
                fileHelper.trackFile(item.releaseId, item.trackId)
            }.onFailure {
                LogHelper.errorWithThrowable(this, it, null, ActiveDownloadFileError)
            }.getOrNull()
        }
    }

    /**
     * Takes only the first emission of the observed query, so the result is a snapshot of the
     * COMPLETED rows.
     */
    override suspend fun getPendingIds(releaseId: String?): List<String> = releaseId?.let {
        (trackDao.observeEpisodes(releaseId, DownloadStatus2.COMPLETED).first() as List<DownloadItemCountRecord>)
            .map { it.releaseId }
    } ?: emptyList()

    override suspend fun getTotalSize(releaseId: String): Long? = runCatching {
        // Covers COMPLETED and IN_PROGRESS ids, and an unknown size counts as 0: sizes 10 and null
        // give 10. Any exception gives null.
        getIds(releaseId).sumOf { fileHelper.releaseSize(it) ?: 0L }
    }.onFailure { LogHelper.errorWithThrowable(this, it, null, FinishedSizeErrorLog) }
        .getOrNull()

    suspend fun insertTracks(userId: String, releaseId: String, trackIds: List<String>) {
        runCatching {
            // getValue below cannot miss, because this map is built from the same list, and a
            // repeated id still gets one row per occurrence.
            val files = trackIds.associateWith { fileHelper.trackFile(releaseId, it).path }

            val tracks = trackIds.map {
                // Rows start in PROCESSING with no url and are stamped with the current time.
                DownloadItemEntity(
                    releaseId,
                    it,
                    userId,
                    null,
                    files.getValue(it),
                    DownloadStatus2.PROCESSING,
                    LocalDateTime.now()
                )
            }

            // If any path lookup above throws, the failure is logged and no row of the batch is
            // written.
            trackDao.insertEntityImages(ArrayList(tracks))
        }.onFailure { LogHelper.errorWithThrowable(this, it, null, AddProcessingItemsError) }
    }

    suspend fun saveTracks(items: List<DownloadQueueItem>) {
        runCatching {
            val fileMap = items.associate { item ->
                item.tag.trackId to fileHelper.trackFile(item.tag.releaseId, item.tag.trackId).path
            }

            // A null encrypted url makes requireNotNull throw, which drops the whole batch and
            // logs AddPendingItemsError. For repeated track ids, the later item's value wins.
            val urlMap = items.associate { item ->
                val trackId = item.tag.trackId

                trackId to requireNotNull(withContext(Dispatchers.IO) {
                    downloadClient.encryptUrl(trackId, item.url)
                })
            }

            val mapping = DownloadItemMappingContainer(filePaths = fileMap, encryptedUrls = urlMap)

            // The mapper reads each item's path and encrypted url from the shared container by
            // track id.
            trackDao.insertEntityImages(ArrayList(items.map { AccessFactory.modelWithContainerMapper.transform(it.tag, mapping) }))
        }.onFailure { LogHelper.errorWithThrowable(this, it, null, AddPendingItemsError) }
    }

    suspend fun getRelease(releaseId: String): Result<List<String>> {
        // The stored track ids are used first, and an empty list counts as not stored, so the API
        // is called.
        releaseDao.fetchTasks(releaseId).takeIf { it.isNotEmpty() }?.let {
            return Result.Success(it)
        }

        // On success the fetched release is stored and its track ids are returned, while an API
        // error is passed back unchanged.
        return when (val result = trackCache.safeApiCall { internalApiClient.getRelease(releaseId) }) {
            is Result.Success -> Result.Success(storeRelease(this, result.data))
            is Result.Error -> result
        }
    }

    suspend fun getFileSize(): Long? = runCatching {
        // Gives null when the content directory does not exist yet or when measuring it fails.
        fileHelper.contentDirectory().takeIf { it.exists() }?.let { DownloadStorage.directorySize(it) }
    }.onFailure { LogHelper.errorWithThrowable(this, it, null, DownloadedSizeError) }.getOrNull()

    suspend fun getLinks(releaseId: String?, userId: String): List<TrackUrl> = releaseId?.let {
        (trackDao.saveSeason(releaseId, userId) as List<DownloadTrackRecord>).map { TrackUrl(it.trackId, it.url) }
    } ?: emptyList()

    suspend fun getReleaseSize(releaseId: String): Long? = runCatching {
        // Sums over the COMPLETED ids only, and missing sizes count as 0.
        getPendingIds(releaseId).sumOf { fileHelper.releaseSize(it) ?: 0L }
    }.onFailure { LogHelper.errorWithThrowable(this, it, null, DownloadedSizeErrorLog) }.getOrNull()

    suspend fun getCounts(releaseId: String?): Map<String, Int> =
        releaseId?.let {
            (trackDao.saveDownload(releaseId, DownloadStatus2.COMPLETED) as List<DownloadItemCountRecord>).associate {
                // If a release id appears twice, its last count is kept.
                it.releaseId to it.trackCount
            }
        } ?: emptyMap()

    /** The user's releases whose download is being prepared (PROCESSING): the start queues them again. */
    suspend fun getProcessingReleaseIds(userId: String): List<String> =
        (trackDao.saveEpisode(userId, DownloadStatus2.PROCESSING) as List<TrackRecord>).map { it.releaseId }.distinct()

    suspend fun getIds(releaseId: String?): List<String> = releaseId?.let {
        // A single snapshot of the COMPLETED and IN_PROGRESS ids, taken from the first emission.
        trackDao.observeSeries(releaseId, arrayOf(DownloadStatus2.COMPLETED, DownloadStatus2.IN_PROGRESS)).first() as List<String>
    } ?: emptyList()

    suspend fun getDownload(releaseId: String?): DownloadEntry? {
        // Only a PENDING row qualifies, and a null releaseId or no such row gives null.
        val metadata = releaseId?.let {
            trackDao.saveLabels(
                arrayOf(DownloadStatus2.PENDING),
                releaseId) as DownloadItemEntity?
        }
            ?: return null

        // A row without a stored url cannot be downloaded, and the same holds when decryption
        // below returns null.
        val url = metadata.url
            ?: return null

        return withContext(Dispatchers.IO) {
            downloadClient.decryptUrl(metadata.trackId, url)
        }?.let {
            DownloadEntry(
                it,
                File(metadata.targetFilePath),
                DownloadCallback(metadata.releaseId, metadata.trackId, metadata.userId)
            )
        }
    }

    /**
     * A null userId counts as zero completed items.
     */
    suspend fun getCount(userId: String?, releaseId: String): Int =
        userId?.let { trackDao.saveRelease(releaseId, userId, DownloadStatus2.COMPLETED) as Int } ?: 0

    /**
     * A null userId gives false without a query.
     */
    suspend fun exists(userId: String?, releaseId: String): Boolean =
        userId?.let { trackDao.savePlaylistItem(userId, releaseId, DownloadStatus2.IN_PROGRESS) as Boolean } ?: false

    /** The signed-in user's ([userIdFlow]) download status of [releaseId] as it changes; null while there is none. */
    fun observeReleaseStatus(userIdFlow: kotlinx.coroutines.flow.Flow<String?>, releaseId: String) =
        releaseSource.observeReleaseStatus(userIdFlow, releaseId)

    /** True when [userId]'s download of the release [releaseId] is complete. */
    suspend fun isCompleted(userId: String?, releaseId: String): Boolean = userId?.let {
        // Wraps the single user in a flow and compares only its first emitted status.
        releaseSource.observeReleaseStatus(kotlinx.coroutines.flow.flowOf(it), releaseId)
            .first() == DownloadStatus.COMPLETED
    } ?: false

    /**
     * If the COMPLETED lookup returns, say, two entries, the release is linked to userId and the
     * result is true. An empty result is logged with 0 and gives false, and nothing is linked.
     */
    suspend fun startDownload(userId: String, releaseId: String): Boolean =
        releaseSource.UpdateTracksAction(releaseId, DownloadStatus2.COMPLETED).takeIf { it.isNotEmpty() }?.let {
            LogHelper.debug(this, DownloadingUsersLog(releaseId, it))

            LogHelper.debug(this, LinkingDownloadLog(releaseId, userId))
            releaseSource.UpdateTracksByRelId(releaseId, userId)

            true
        } ?: run {
            LogHelper.debug(this, ReleaseGroupLog(releaseId, 0))
            false
        }

    /**
     * Same query as observeReleaseStatus, but it accepts a flow of any element type.
     */
    fun findRelease(userId: kotlinx.coroutines.flow.Flow<*>, releaseId: String) = releaseSource.observeReleaseStatus(userId, releaseId)

    suspend fun deleteByRelease(userId: String?, releaseId: String) {
        // The statement binds release_id first, then user_id.
        userId?.let { trackDao.deleteEntityImages(releaseId, it) }
    }

    suspend fun saveStatus(callback: DownloadCallback, status: DownloadStatus2) {
        // Updates the row keyed by release, track and user, and the callback built in getDownload
        // supplies all three keys.
        trackDao.saveArtwork(callback.releaseId, callback.trackId, callback.userId, status)
    }

    companion object {
        // Stores the fetched release locally and returns the ids of its tracks.
        suspend fun storeRelease(repository: DownloadRepository2, release: ReleaseDto): List<String> {
            // The summary goes to the database and the full release to fileStore, both before the
            // ids are returned.
            repository.linkDao.saveRelease(AccessFactory.releaseSummaryMapper.invoke(release))
            repository.fileStore.saveRelease(release)
            // A release with null tracks yields an empty id list.
            return release.tracks?.map { it.id } ?: emptyList()
        }
    }
}
