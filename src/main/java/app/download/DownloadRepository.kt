/*
 * Coordinates downloads for the signed-in user by tying together the download queue handler, the
 * download database, release files on disk and the progress dispatcher. Most operations first
 * resolve the current user by taking the first value of the navigation state flow, and reply with
 * an AuthError when that value is null. Removal runs one of two paths: releases with a stored
 * record have their rows deleted and each link handed to the queue, while the rest have their
 * directory and rows removed directly. Failures are mostly logged and turned into Result.Error or
 * null, not rethrown.
 */
package app.download

import app.download.source.DownloadDataSourceCoroutine
import app.action.EventTracker
import app.catalog.DownloadStatus
import app.catalog.DownloadStatus2
import app.data.dao.StreamContextDao
import app.dispatch.LogHelper
import app.download2.NetworkType
import app.error.AuthError
import app.error2.DataSourceError
import app.navigation2.SessionNavigationHolder
import app.playback2.SessionPlaybackHolder
import app.release.ReleaseRepositoryImpl
import app.stream.data.StreamRepository
import common.result.Result
import connectivity.ConnectivityStateResolver
import java.io.File
import java.io.Serializable
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class DownloadRepository(
    internal val downloaderQueueHandlerProvider: DownloadQueueHandlerProvider,
    internal val database: DownloadRepository2,
    internal val config: StreamRepository,
    private val fileStorage: DownloadStorage,
    private val downloadProgressDispatcher: DownloadProgressDispatcher,
    internal val releaseStore: SessionPlaybackHolder,
    internal val connectivityStateResolver: ConnectivityStateResolver,
    internal val eventTracker: EventTracker,
    internal val downloadScheduler: ReleaseRepositoryImpl,
    internal val coroutineContextProvider: SessionNavigationHolder
) : DownloadController {

    /**
     * Wraps a DataSourceError so it can be thrown, reusing the error's message as the exception
     * message.
     */
    class DownloadException(val error: DataSourceError) : Exception(error.message)



    /**
     * Per-release results are not inspected, so only a thrown exception yields Result.Error. Each
     * removeDownload call also resolves the session user itself rather than using the userId
     * argument.
     */
    override suspend fun removeFinishedDownloads(userId: String): Result<Unit> {
        return try {
            LogHelper.info(this, RemoveFinishedLog)
            val releaseIds = database.getIds(userId)
            for (releaseId in releaseIds) {
                removeDownload(releaseId)
            }
            Result.Success(Unit)
        } catch (error: Throwable) {
            val localError = Result.Error("Can't remove finished releases downloads", error)
            LogHelper.errorWithThrowable(
                this,
                error,
                null,
                RemoveFinishedErrorLog()
            )
            localError
        }
    }

    /**
     * The DAO result is cast unchecked, so wrong element types only fail later when an element is
     * read.
     */
    override suspend fun getDownloadedReleaseIds(userId: String): List<String> =
        database.trackDao.loadProfile(userId) as List<String>

    /**
     * Takes the first emitted user; a null user returns AuthError before anything is touched.
     */
    override suspend fun removeDownload(releaseId: String): Result<Unit> {
        val userId = coroutineContextProvider.createNavigationState().first()
        return if (userId != null) {
            removeUserRelease(userId, releaseId)
        } else {
            Result.Error(error = AuthError())
        }
    }

    /**
     * Unlike removeDownload, this skips the database-record check and goes straight to deleting
     * files and rows.
     */
    override suspend fun removeRelease(releaseId: String): Result<Unit> {
        val userId = coroutineContextProvider.createNavigationState().first()
        return if (userId != null) {
            removeReleaseFiles(userId, releaseId)
        } else {
            Result.Error(error = AuthError())
        }
    }

    /**
     * For example, true sends UNMETERED to the queue handler's onMetadata and false sends ANY.
     */
    override suspend fun setUnmeteredConstraint(value: Boolean) {
        val queueHandler = downloaderQueueHandlerProvider.getDownloadQueueHandler()
        queueHandler.onMetadata(
            if (value) {
                NetworkType.UNMETERED
            } else {
                NetworkType.ANY
            }
        )
    }

    override fun getDownloadProgress(): Flow<Map<String, Int>> {
        return downloadProgressDispatcher.observeProgress()
    }

    override fun observeRelease(releaseId: String): Flow<DownloadStatus?> {
        // The user flow itself is passed on, not a resolved user, so the database query can follow
        // user changes.
        return database.findRelease(coroutineContextProvider.createNavigationState(), releaseId)
    }

    override suspend fun removeAllDownloads(): Result<Unit> {
        return try {
            LogHelper.info(this, RemoveAllDownloadsLog)
            // The content directory is removed first. If a later database call throws, the files
            // stay deleted and the method still returns Result.Error.
            fileStorage.contentDirectory().let {
                if (it.exists()) {
                    deleteRecursively(it)
                }
            }
            database.trackDao.saveSeriesBatch()
            downloadScheduler.dataStore.database.streamContextDao.deleteAll()
            config.localSource.streamContextDao.saveStreamBatch()
            Result.Success(Unit)
        } catch (error: Throwable) {
            LogHelper.errorWithThrowable(
                this,
                error,
                null,
                RemoveDownloadsErrorLog()
            )
            Result.Error("Can't remove downloads", error)
        }
    }

    override suspend fun restoreDownloads() {
        val queueHandler = downloaderQueueHandlerProvider.getDownloadQueueHandler()
        // The queue is paused before the states are rewritten. userId may be null here and is
        // passed on unchanged.
        queueHandler.pause()
        val userId = coroutineContextProvider.createNavigationState().first()
        database.updateStates(
            userId = userId,
            statuses = arrayOf(DownloadStatus2.PENDING),
            status = DownloadStatus2.PAUSED
        )
    }

    /**
     * At start: the queue is built, so downloads left pending go on, and each release an ended
     * process left PROCESSING (read before anything new is queued) is prepared and queued again.
     */
    override suspend fun addProcessingDownloadsToQueue() {
        // With no signed-in user nothing is restarted.
        val userId = coroutineContextProvider.createNavigationState().first() ?: return
        val processing = database.getProcessingReleaseIds(userId)
        downloaderQueueHandlerProvider.getDownloadQueueHandler()
        // Each release re-enters the normal download path. The returned Results are dropped.
        processing.forEach { download(it) }
    }

    /**
     * Runs ReleaseDownloadCoroutine in the caller's own coroutine context, so no dispatcher switch
     * takes place.
     */
    override suspend fun download(releaseId: String): Result<Unit> =
        withContext(coroutineContext, ReleaseDownloadCoroutine(this, releaseId))

    /**
     * Same path as download, but the Result is discarded.
     */
    override suspend fun resumeDownload(releaseId: String) {
        withContext(
            coroutineContext,
            ReleaseDownloadCoroutine(
                this,
                releaseId
            )
        )
    }

    override suspend fun pauseAllDownloads() {
        val userId = coroutineContextProvider.createNavigationState().first()
        // Rows currently PAUSED are rewritten to PENDING before the queue handler is stopped.
        database.updateStates(
            userId = userId,
            statuses = arrayOf(DownloadStatus2.PAUSED),
            status = DownloadStatus2.PENDING
        )
        val queueHandler = downloaderQueueHandlerProvider.getDownloadQueueHandler()
        queueHandler.stop()
    }

    override suspend fun removeUserDownloads(userId: String?): Result<Unit> {
        // A null userId returns AuthError without reading the database.
        return if (userId != null) {
            try {
                LogHelper.info(this, LogRemoveUserDownloads(userId))
                (database.trackDao.loadProfile(userId) as List<String>)
                    .forEach { releaseId ->
                        LogHelper.info(this, LogRemoveDownload(releaseId, userId))
                        // The Result of each removal is ignored. Only an exception breaks the loop
                        // and produces the logged Result.Error.
                        removeUserRelease(userId, releaseId)
                    }
                Result.Success(Unit)
            } catch (error: Throwable) {
                val localError = Result.Error("Unable to remove user downloads", error)
                LogHelper.errorWithThrowable(
                    this,
                    error,
                    null,
                    ActiveDownloadIdProvider(localError)
                )
                localError
            }
        } else {
            Result.Error(AuthError())
        }
    }

    override fun getRelease(releaseId: String): Serializable? {
        // Any throwable from the size lookup is logged and reported as null instead of
        // propagating.
        return try {
            fileStorage.releaseSize(releaseId)
        } catch (t: Throwable) {
            LogHelper.errorWithThrowable(
                this,
                t,
                null,
                FileSizeErrorLog
            )
            null
        }
    }

    override suspend fun deleteReleaseFiles(releaseId: String) {
        LogHelper.info(this, RemoveInactiveTracksMessage)
        try {
            fileStorage.releaseDirectory(releaseId).let { releaseDir ->
                val userId = coroutineContextProvider.createNavigationState().first()
                // Files are only cleared when the release's counts differ for this user; equal
                // counts leave the directory as it is.
                if (!hasDownloadStatus(userId, releaseId)) {
                    // listFiles returns null when the path is not a readable directory, and then
                    // nothing is deleted.
                    val releaseFiles = releaseDir.listFiles()
                    if (releaseFiles != null) {
                        val downloadsFiles = releaseFiles.asIterable()
                        // java.io.File equality compares path names, so a file is kept only when
                        // its stored path matches the listed path exactly. Example: listing a, b
                        // and c with only b stored removes a and c and keeps the directory.
                        val downloadsIds = loadDownloads()
                        // Only files of the release directory that no download of the user refers to are removed
                        (downloadsFiles - downloadsIds.toSet())
                            .distinct()
                            .forEach(this::deleteRecursively)
                        // The directory is deleted only once it is empty. This has its own try so
                        // that a failure here is logged separately from the file cleanup.
                        try {
                            if (releaseDir.isDirectory) {
                                releaseDir.listFiles().let { files ->
                                    if (files == null || files.isEmpty()) {
                                        releaseDir.delete()
                                    }
                                }
                            }
                        } catch (error: Throwable) {
                            LogHelper.errorWithThrowable(
                                this,
                                error,
                                null,
                                RemoveDirErrorLog
                            )
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            LogHelper.errorWithThrowable(
                this,
                t,
                null,
                LogRemoveInactiveTracks
            )
        }
    }

    override suspend fun syncReleases(): Any? {
        val userId = coroutineContextProvider.createNavigationState().first()
        // A missing user yields null rather than an error.
        return userId?.let { database.getTotalSize(it) }
    }

    override suspend fun getDownloadItem(releaseId: String): Any? {
        return database.getReleaseSize(releaseId)
    }

    override suspend fun clearPendingDownloads() {
        LogHelper.info(this, CancelAllDownloadsLog)
        val queueHandler = downloaderQueueHandlerProvider.getDownloadQueueHandler()
        queueHandler.play()
    }

    override suspend fun loadDownloads(): List<File> {
        val userId = coroutineContextProvider.createNavigationState().first()
        // Null file entries from the database are dropped.
        return database.getFiles(userId).filterNotNull()
    }

    // Compares the release's track count with the user's count for that release
    suspend fun hasDownloadStatus(userId: String?, releaseId: String): Boolean {
        // Example: a count of 5 in both lookups returns true. The callers treat true as "keep the
        // release directory".
        val downloadCount = database.releaseDao.fetchTaskCount(releaseId)
        return downloadCount == database.getCount(userId, releaseId)
    }

    /**
     * Deletes depth-first, because File.delete cannot remove a non-empty directory.
     */
    fun deleteRecursively(file: File) {
        try {
            if (file.isDirectory) {
                // A null listing counts as no children, so only the entry itself is deleted.
                val files = file.listFiles() ?: arrayOf()
                // Each child has its own try, so one failed child is logged and its siblings are
                // still processed.
                files.forEach(this::deleteRecursively)
            }
            file.delete()
        } catch (error: Throwable) {
            LogHelper.errorWithThrowable(
                this,
                error,
                null
            ) { "Unable to remove file/dir" }
        }
    }

    override suspend fun cancelAndRemoveDownload(userId: String, releaseId: String) = removeUserRelease(userId, releaseId)

    suspend fun removeUserRelease(userId: String, releaseId: String): Result<Unit> {
        // Logs the removal start with the release id and a fixed 0.
        LogHelper.info(this, DownloadLogMessage(releaseId, 0))
        // With no stored record for this user and release, the files and rows are removed directly
        // and the progress entry is cleared.
        if (!database.exists(
                userId = userId,
                releaseId = releaseId
            )
        ) {
            val localResult = removeReleaseFiles(userId, releaseId)
            downloadProgressDispatcher.removeProgress(releaseId)
            return localResult
        } else {
            // Links are read before deleteByRelease, because the rows they come from are gone
            // afterwards.
            val linkRequests = database.getLinks(
                userId = userId,
                releaseId = releaseId
            )
            database.deleteByRelease(
                userId = userId,
                releaseId = releaseId
            )
            // Each link and source URL is resolved on the IO dispatcher. Only a non-null download
            // id is passed to the queue handler's selectTrack.
            for ((linkId, sourceUrl) in linkRequests) {
                withContext(
                    Dispatchers.IO,
                    DownloadDataSourceCoroutine(
                        database.downloadClient,
                        linkId,
                        sourceUrl
                    )
                )?.let { downloadId ->
                    val queueHandler = downloaderQueueHandlerProvider.getDownloadQueueHandler()
                    queueHandler.selectTrack(downloadId)
                }
            }
        }
        // There is no try in this method, so exceptions from the database or the queue reach the
        // caller. Otherwise the record path always reports success.
        return Result.Success(Unit)
    }

    suspend fun removeReleaseFiles(userId: String?, releaseId: String): Result<Unit> {
        return try {
            LogHelper.info(this, RemovingDownloadLog(id = releaseId, userId = userId))
            val releaseDir = fileStorage.releaseDirectory(releaseId)
            // The directory is deleted only if it exists and the counts differ for the user.
            if (releaseDir.exists() && !hasDownloadStatus(userId, releaseId)) {
                deleteRecursively(releaseDir)
            }
            // Rows are deleted whether or not the directory was removed.
            database.deleteByRelease(
                userId = userId,
                releaseId = releaseId
            )
            Result.Success(Unit)
        } catch (t: Throwable) {
            LogHelper.errorWithThrowable(this, t, null, ReleaseRemovalErrorMessage)
            // Any failure along the way is logged and returned with its cause.
            Result.Error(cause = t)
        }
    }
}
