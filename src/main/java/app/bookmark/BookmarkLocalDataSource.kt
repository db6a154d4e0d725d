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
import mapping.toBookmark
import mapping.toBookmarkEntity
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import release.ReleaseLocalDataSource
import app.release.ReleaseRepository
import app.bookmark.BookmarkTransactor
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
    private val transactions: BeatReleaseGroupRepository,
    private val localSource: ReleaseLocalDataSource,
    private val remoteSource: ReleaseRepository,
    private val syncScheduler: ChangeIdRepository,
    private val releaseRepository: BaseChangeIdFetcher,
) : BookmarkTransactor {
    override suspend fun deleteBookmark(
        userId: String?,
        releaseId: String
    ): Result<Unit> {
        // Without a user nothing is deleted or queued.
        if (userId == null) {
            return Result.Error(AuthError())
        }

        // The local delete happens before any network call and is kept even when the remote delete
        // fails.
        withTransaction(dataAccess.database) {
            dataAccess.dao.deleteItemById(releaseId)
            dataAccess.dao.deleteItemByName(userId, releaseId)
        }

        // Taken once, so the remote change and any queued action carry the same timestamp.
        val time = OffsetDateTime.now()
        val changeId = releaseRepository.fetchBaseChangeId(userId)
        val result = when (changeId) {
            is Result.Success -> {
                val deleted = transactions.deleteChange(releaseId, changeId.data, time)
                if (deleted is Result.Success) {
                    // The base change id advances only after the server accepted the change.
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
        return result.toUnit()
    }

    override suspend fun deleteReleaseBookmark(
        userId: String?,
        releaseId: String
    ): Result<Unit> {
        return userId?.let {
            withContext(coroutineContext) {
                // The release is cached before its bookmark is deleted
                val cachedRelease = getOrFetchRelease(releaseId)
                // When the release cannot be cached, its error is returned and the bookmark is
                // left untouched.
                if (cachedRelease is Result.Success) {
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

        // Each position kind fills only its own position fields.
        val block = when (position) {
            is PlaybackPosition -> BookmarkMutationDto(
                type = "release",
                entityId = entityId,
                note = note,
                positionType = "audio",
                positionAudioseconds = position.releasePosition,
            )

            is ReaderPosition -> BookmarkMutationDto(
                type = "release",
                entityId = entityId,
                note = note,
                positionType = "ebook",
                positionEbookSelector = position.readerPositionSelector,
                positionEbookRatio = position.readerPositionRatio,
            )
        }
        // This generated id keys the local row, the server copy saved after a successful post, and
        // the queued action, so all three refer to the same bookmark.
        val id = UUID.randomUUID().toString()
        val saved = block.toBookmarkEntity(id)
        withTransaction(dataAccess.database) { dataAccess.dao.saveItem(userId, saved) }

        val time = OffsetDateTime.now()
        val changeId = releaseRepository.fetchBaseChangeId(userId)
        val result = when (changeId) {
            is Result.Success -> {
                val posted = transactions.postChange(block, changeId.data, time)
                if (posted is Result.Success) {
                    val (newChangeId, item) = posted.data
                    syncScheduler.setBaseChangeId(userId, newChangeId)
                    withTransaction(dataAccess.database) {
                        // The server's copy is stored against the local id saved above.
                        dataAccess.dao.saveBookmarkDto(userId, item, id)
                    }
                }
                posted
            }

            is Result.Error -> changeId
        }

        // A bookmark that could not be synced is queued for later
        if (result is Result.Error) {
            // Queued under the generated id, not the entity id, unlike a queued deletion.
            val postAction = UserActionEntity(userId, id, UserActionType.POST_BOOKMARK, time)
            syncScheduler.insertChange(postAction)
        }
        return result.toUnit()
    }

    suspend fun getBookmark(userId: String, releaseId: String): Bookmark? {
        return dataAccess.dao.findByName(userId, releaseId)?.toBookmark()
    }

    fun observeReleaseBookmark(source: BrowseFlowSource, releaseId: String): Flow<Bookmark?> {
        // A new user id cancels a lookup still running for the previous one; a null user emits
        // null.
        return source.transformLatest { userId ->
            emit(userId?.let { getBookmark(it, releaseId) })
        }
    }

    private suspend fun getOrFetchRelease(releaseId: String): Result<Unit> {
        // A purchased release counts as already cached, so no network call is made.
        if (localSource.hasPurchased(releaseId)) {
            return Result.Success(Unit)
        }
        val release = remoteSource.syncReleases(releaseId, true)
        if (release is Result.Success) {
            localSource.saveRelease(release.data)
        }
        return release.toUnit()
    }
}
