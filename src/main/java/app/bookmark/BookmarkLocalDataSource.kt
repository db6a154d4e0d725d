/*
 * Keeps a user's release bookmarks in the local Room store and mirrors each change to the server.
 * Deleting and posting follow the same order: write locally in a transaction, fetch the user's
 * base change id, send the change with that id and a timestamp, store the change id the server
 * returns, and on any error queue a user action with the same timestamp. Before a release bookmark
 * is deleted, the release is fetched and saved unless it is already purchased. Reads map the
 * stored entity to a Bookmark, and observing re-reads each time the user id flow emits.
 */
package app.bookmark

import androidx.room.withTransaction
import app.catalog.Bookmark
import app.catalog.Position
import app.catalog.Position.PlaybackPosition
import app.catalog.Position.ReaderPosition
import app.dispatch.ReleaseExternalIdRepository
import app.entity.UserActionEntity
import app.error.AuthError
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import app.data.dao.ContentStore
import app.entity.BookmarkEntity
import app.mapping.BookmarkCreationMapper
import app.mapping.BookmarkEntityMapper
import app.mapping.EbookPositionMapper
import androidx.room.RoomDatabase
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRepository
import common.result.Result
import common.result.toUnit
import app.session.BrowseFlowSource
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.download6.UserActionType
import java.time.OffsetDateTime
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.coroutineContext

class BookmarkLocalDataSource @Inject constructor(
    private val dataAccess: ReleaseExternalIdRepository,
    internal val transactions: BookmarkRemoteDataSource,
    private val localSource: ReleaseLocalDataSource,
    private val remoteSource: ReleaseRepository,
    private val syncScheduler: ChangeIdRepository,
    private val releaseRepository: BaseChangeIdFetcher,
) : BookmarkTransactor {
    // The bookmark DAO and its database, as ReleaseExternalIdRepository(BeatDatabase) holds them.
    internal val dao get() = dataAccess.dao as ContentStore
    private val database get() = dataAccess.database as RoomDatabase

    override suspend fun deleteBookmark(
        userId: String?,
        releaseId: String
    ): Result<Unit> {
        // A null user returns AuthError before anything is written locally or queued.
        if (userId == null) {
            return Result.Error(AuthError())
        }

        // Both DAO calls share one transaction, so they commit or roll back together.
        database.withTransaction {
            dao.loadRemote(releaseId)
            dao.refreshItem(userId, releaseId)
        }

        val time = OffsetDateTime.now()
        // If this fetch fails, the remote call is skipped and the fetch error becomes the result,
        // which still queues the deletion below.
        val changeId = releaseRepository.fetchBaseChangeId(userId)
        val result = when (changeId) {
            is Result.Success -> {
                val deleted = transactions.deleteChange(releaseId, changeId.data, time)
                if (deleted is Result.Success) {
                    // The stored base change id advances only on success, so the next mutation is
                    // sent against the id the server returned.
                    syncScheduler.setBaseChangeId(userId, deleted.data)
                }
                deleted
            }

            is Result.Error -> changeId
        }

        // A deletion that could not be synced is queued for later
        if (result is Result.Error) {
            val deleteAction = UserActionEntity(userId, releaseId, UserActionType.DELETE_BOOKMARK, time)
            syncScheduler.insertChange(deleteAction)
        }
        // Success carries no data to the caller; only the error, if any, survives.
        return result.toUnit()
    }

    override suspend fun deleteReleaseBookmark(
        userId: String?,
        releaseId: String
    ): Result<Unit> {
        return userId?.let {
            // Runs in the caller's own context, so no thread switch happens here.
            withContext(coroutineContext) {
                // The release is cached before its bookmark is deleted
                val cachedRelease = getOrFetchRelease(releaseId)
                if (cachedRelease is Result.Success) {
                    // The release lookup only gates the deletion; deleteBookmark can still return
                    // its own error.
                    deleteBookmark(userId, releaseId)
                } else {
                    cachedRelease
                }
            }
        } ?: Result.Error(AuthError())
    }

    override suspend fun postBookmark(
        userId: String?,
        entityId: String,
        note: String?,
        position: Position
    ): Result<Unit> {
        if (userId == null) {
            return Result.Error(AuthError())
        }

        // The when covers both Position kinds: audio bookmarks carry a single release position,
        // ebook bookmarks carry a selector and a ratio.
        val block = when (position) {
            is PlaybackPosition -> BookmarkMutationDto(
                entityType = "release",
                entityId = entityId,
                note = note,
                positionType = "audio",
                position = position.releasePosition,
            )

            is ReaderPosition -> BookmarkMutationDto(
                entityType = "release",
                entityId = entityId,
                note = note,
                positionType = "ebook",
                readerPositionSelector = position.readerPositionSelector,
                readerPositionRatio = position.readerPositionRatio,
            )
        }
        // A random UUID keys the local row until the server answers; it is reused by moveItem and
        // by the queued action.
        val id = UUID.randomUUID().toString()
        val saved = BookmarkCreationMapper(block, id)
        database.withTransaction { dao.saveItem(userId, saved) }

        val time = OffsetDateTime.now()
        val changeId = releaseRepository.fetchBaseChangeId(userId)
        val result = when (changeId) {
            is Result.Success -> {
                val posted = transactions.postChange(block, changeId.data, time)
                if (posted is Result.Success) {
                    // The server reply gives a new change id and the created item, which is mapped
                    // and passed to moveItem together with the local UUID.
                    val (newChangeId, item) = posted.data
                    syncScheduler.setBaseChangeId(userId, newChangeId)
                    database.withTransaction {
                        dao.moveItem(userId, BookmarkEntityMapper(item), id)
                    }
                }
                posted
            }

            is Result.Error -> changeId
        }

        // A bookmark that could not be synced is queued for later
        if (result is Result.Error) {
            // The queued action refers to the local UUID, not the release entityId.
            val postAction = UserActionEntity(userId, id, UserActionType.POST_BOOKMARK, time)
            syncScheduler.insertChange(postAction)
        }
        return result.toUnit()
    }

    suspend fun getBookmark(userId: String, releaseId: String): Bookmark? {
        // No stored row yields null rather than an error.
        return (dao.findByName(userId, releaseId) as BookmarkEntity?)?.let(EbookPositionMapper)
    }

    fun observeReleaseBookmark(source: BrowseFlowSource, releaseId: String): Flow<Bookmark?> {
        // transformLatest cancels a lookup still running when a newer user id arrives; a null user
        // id emits null.
        return source.transformLatest { userId ->
            emit(userId?.let { getBookmark(it, releaseId) })
        }
    }

    internal suspend fun getOrFetchRelease(releaseId: String): Result<Unit> {
        // A purchased release is treated as already present, so no network call is made.
        if (localSource.hasPurchased(releaseId)) {
            return Result.Success(Unit)
        }
        val release = remoteSource.fetchRelease(releaseId, true)
        if (release is Result.Success) {
            localSource.saveRelease(release.data)
        }
        // The release is saved only on success; a failed fetch is returned as-is and stops the
        // deletion.
        return release.toUnit()
    }
}
