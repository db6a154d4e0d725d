package app.sync

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.bookmark.DeleteBookmarkSuspend
import app.bookmark.PersistBookmarkSuspend
import app.dispatch.LogHelper
import app.dispatch.ReleaseExternalIdRepository
import app.download.ReleaseGroupLog
import app.entity.UserBaseChangeIdEntity
import app.mapping.AccessFactory
import app.releasegroup.PersistUserReleaseGroupAndRelationsContinuation
import app.releasegroup.RemoveUserReleaseGroupContinuation
import app.releasegroup.ReleaseGroupLocalDataSource
import common.result.Result
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.ChangeDto
import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseChangeDto
import no.rensavo.data.common.model.dto.ReleaseEntryDto
import no.rensavo.data.common.model.dto.ReleaseGroupBaseInfoDto
import rating.local.RatingStore
import rating.local.SaveRatingCoroutine
import tc.JsonParser2

/**
 * Applies changes fetched from the server to local rating, bookmark and release stores, then
 * records the latest change id.
 */
internal class UserActionsSynchronizer(
    val context: UserActionsRemoteDataSource,
    val changeStore: ChangeIdRepository,
    val database: ReleaseExternalIdRepository,
    val ratingStore: RatingStore,
    val releaseStore: ReleaseGroupLocalDataSource,
    val changeFetcher: BaseChangeIdFetcher,
    val serializerHolder: JsonParser2
) {

    /**
     * Failures are only logged, never thrown. No change is applied unless both the base id fetch
     * and the changes fetch succeed.
     */
    suspend fun syncChanges(accountId: String) {
        LogHelper.debug(this, FetchUserChangesMessage.instance)
        val result = when (val baseChangeIdResult = changeFetcher.fetchBaseChangeId(accountId)) {
            is Result.Success -> {
                val baseChangeId = baseChangeIdResult.value
                // Only changes after the stored base change id are requested.
                val changesResult = ApiCallSupport.execute(
                    context.apiContext,
                    UserChangesResponseMapper(),
                    FetchUserChangesRequest(context, accountId, baseChangeId.value)
                )
                if (changesResult is Result.Success) {
                    applyChanges(accountId, changesResult.value)
                }
                changesResult
            }
            is Result.Failure -> baseChangeIdResult
        }
        // Holds a failure from either the base id fetch or the changes fetch.
        if (result is Result.Failure) {
            LogHelper.errorWithThrowable(this, result.error.asThrowable(), null, UnableToFetchChangesMessage.instance)
        }
    }

    /**
     * Apply user changes to entire dataset and save change id
     */
    private suspend fun applyChanges(accountId: String, changes: List<ChangeDto>) {
        LogHelper.debug(this, HandlingUserChangesMessage.instance)
        // maxOf throws on an empty list, so an empty batch skips both handling and the change id
        // write.
        if (changes.isNotEmpty()) {
            // Each change is handled in a child coroutine that completes before the next one starts
            changes.map { change ->
                withContext(coroutineContext) {
                    async { handleChange(accountId, change) }
                }
            }.awaitAll()
            // Stores the highest id, not the last one: ids 12, 15, 13 save 15.
            val maxChangeId = changes.maxOf(ChangeDto::id)
            changeStore.baseChangeDao.replaceUserReleaseGroup(
                UserBaseChangeIdEntity(
                    accountId = accountId,
                    changeId = maxChangeId
                )
            )
        } else {
            LogHelper.debug(this, SkipPersistingMessage.instance)
        }
    }

    private suspend fun handleChange(accountId: String, change: ChangeDto) {
        val type = change.type
        val action = change.action
        val body = change.body
        // Change types not listed here are skipped, but they still count toward the max change id.
        when (type) {
            BOOKMARK -> syncBookmark(this, accountId, action, body)
            RATING -> syncRating(this, accountId, body)
            RELEASE_GROUP -> syncReleaseGroup(this, accountId, action, body)
            RELEASE -> syncRelease(this, accountId, body)
        }
    }

    private suspend fun syncRating(
        changesFetcher: UserActionsSynchronizer,
        accountId: String,
        body: Any?
    ) {
        LogHelper.debug(changesFetcher) { "Handling rating user change" }
        val entityStore = changesFetcher.serializerHolder.entityStore
        val ratingAdapter = entityStore.b(RatingDto::class.java, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null)
        val rating = ratingAdapter.c(body)
        // A body that does not parse to a rating is dropped without logging.
        if (rating != null) {
            LogHelper.debug(changesFetcher) { "Persisting rating: ${rating.id}" }
            val store = changesFetcher.ratingStore
            store.database.withTransaction(
                SaveRatingCoroutine(store, accountId, rating)
            )
        }
    }

    private suspend fun syncBookmark(
        changeFetcher: UserActionsSynchronizer,
        accountId: String,
        action: String,
        body: Any?
    ) {
        LogHelper.debug(changeFetcher, HandleBookmarkChangeMessage.instance)
        val database = changeFetcher.database.database
        val entityStore = changeFetcher.serializerHolder.entityStore

        // Action strings must match exactly. Any other action is ignored.
        when (action) {
            "POST" -> {
                val bookmark = entityStore
                    .b(BookmarkDto::class.java, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null)
                    .c(body)
                if (bookmark != null) {
                    val bookmarkId = bookmark.id
                    LogHelper.debug(changeFetcher, PersistBookmarkMessage(bookmarkId))
                    val bookmarkEntity = AccessFactory.BookmarkEntityMapper(bookmark)
                    database.withTransaction(
                        PersistBookmarkSuspend(changeFetcher.database, accountId, bookmarkEntity)
                    )
                }
            }
            "DELETE" -> {
                // DELETE bodies carry only the bookmark id, not the full bookmark.
                val bookmark = entityStore
                    .b(IdDto::class.java, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null)
                    .c(body)
                if (bookmark != null) {
                    LogHelper.debug(changeFetcher, DeleteBookmarkMessage(bookmark))
                    val bookmarkId = bookmark.id
                    database.withTransaction(
                        DeleteBookmarkSuspend(changeFetcher.database, bookmarkId, accountId)
                    )
                }
            }
        }
    }

    private suspend fun syncRelease(
        changesFetcher: UserActionsSynchronizer,
        accountId: String,
        body: Any?
    ) {
        LogHelper.debug(changesFetcher) { "Handling release user change" }
        val entityStore = changesFetcher.serializerHolder.entityStore
        val releaseChangeAdapter = entityStore.b(ReleaseChangeDto::class.java, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null)
        val change = releaseChangeAdapter.c(body)
        if (change != null) {
            LogHelper.debug(changesFetcher) {
                "Persisting release: ${change.releaseId}, favorite status: ${change.favorite}"
            }
            // A missing favorite flag counts as false, so the relation is removed.
            val isFavorite = change.favorite == true
            val store = changesFetcher.releaseStore
            val releaseId = change.releaseId
            if (isFavorite) {
                store.insertUserRelation(releaseId, accountId)
            } else {
                store.releaseDao.removeUserRelation(releaseId, accountId)
            }
        }
    }

    private suspend fun syncReleaseGroup(
        changesFetcher: UserActionsSynchronizer,
        accountId: String,
        action: String,
        body: Any?
    ) {
        LogHelper.debug(changesFetcher) { "Handling release group user change" }
        val entityStore = changesFetcher.serializerHolder.entityStore
        val releaseStore = changesFetcher.releaseStore

        // Actions other than DELETE, PATCH and POST are ignored.
        when (action) {
            "DELETE" -> {
                val releaseGroup = entityStore
                    .b(IdDto::class.java, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null)
                    .c(body)
                if (releaseGroup != null) {
                    val releaseGroupId = releaseGroup.id
                    LogHelper.debug(changesFetcher) { "Deleting release group: $releaseGroupId" }
                    releaseStore.database.withTransaction(
                        RemoveUserReleaseGroupContinuation(releaseStore, releaseGroupId, accountId)
                    )
                }
            }
            "PATCH" -> {
                entityStore
                    .b(ReleaseGroupBaseInfoDto::class.java, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null)
                    .c(body)?.let { releaseGroup ->
                        val externalIds = releaseGroup.releases
                            ?.map(ReleaseEntryDto::id)
                            ?: emptyList()
                        val category = releaseGroup.id
                        LogHelper.debug(changesFetcher) { "Persisting release group: $category" }
                        // "wishlist" and "finished" have their own DAO calls and are not run in a
                        // transaction. Any other id is persisted as a user release group.
                        when (category) {
                            "wishlist" -> {
                                releaseStore.releaseDao.insertReleaseNames(
                                    accountId,
                                    externalIds
                                )
                            }
                            "finished" -> {
                                releaseStore.releaseDao.insertReleaseIds(
                                    accountId,
                                    externalIds
                                )
                            }
                            else -> {
                                releaseStore.database.withTransaction(
                                    PersistUserReleaseGroupAndRelationsContinuation(
                                        releaseStore,
                                        category,
                                        releaseGroup.name,
                                        accountId,
                                        externalIds
                                    )
                                )
                            }
                        }
                    }
            }
            "POST" -> {
                entityStore
                    .b(ReleaseGroupBaseInfoDto::class.java, com.squareup.moshi.internal.Util.NO_ANNOTATIONS, null)
                    .c(body)?.let { releaseGroup ->
                        LogHelper.debug(changesFetcher, ReleaseGroupLog(releaseGroup, 1))
                        // POST always takes the generic path, even for "wishlist" or "finished"
                        // ids.
                        val externalIds = releaseGroup.releases
                            ?.map(ReleaseEntryDto::id)
                            ?: emptyList()
                        releaseStore.database.withTransaction(
                            PersistUserReleaseGroupAndRelationsContinuation(
                                releaseStore,
                                releaseGroup.id,
                                releaseGroup.name,
                                accountId,
                                externalIds
                            )
                        )
                    }
            }
        }
    }
}
