/*
 * Applies the server's per-account change feed to local storage. syncChanges asks the
 * BaseChangeIdFetcher for the account's base change id, fetches the user changes for it and passes
 * them to applyChanges. applyChanges routes each change through handleChange and then records the
 * highest change id through ChangeIdRepository. handleChange dispatches on the change type to one
 * private handler per type. Each handler parses the body with the shared Moshi instance, skips the
 * change when parsing yields null, and writes to the rating, bookmark or release group stores,
 * mostly inside Room transactions.
 */
package app.sync

import androidx.room.RoomDatabase
import androidx.room.withTransaction
import app.catalog.ChangeId
import app.data.dao.ContentStore
import app.dispatch.LogHelper
import app.dispatch.ReleaseExternalIdRepository
import app.download.ReleaseGroupLog
import app.entity.FinishedReleaseEntity
import app.entity.WishlistReleaseEntity
import app.mapping.AccessFactory
import app.mapping.BookmarkEntityMapper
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
import parsers.JsonParser2
import rating.local.RatingLocalDataSource

/** The change types of the server's change feed. */
private const val BOOKMARK = "bookmark"
private const val RATING = "rating"
private const val RELEASE_GROUP = "release_group"
private const val RELEASE = "release"

/**
 * The private handlers receive the synchronizer as a parameter and read these public properties
 * through it.
 */
class UserActionsSynchronizer(
    val context: UserActionsRemoteDataSource,
    val changeStore: ChangeIdRepository,
    val database: ReleaseExternalIdRepository,
    val ratingStore: RatingLocalDataSource,
    val releaseStore: ReleaseGroupLocalDataSource,
    val changeFetcher: BaseChangeIdFetcher,
    val serializerHolder: JsonParser2
) {

    /**
     * Errors from either fetch are logged and swallowed, but exceptions thrown while applying
     * changes are not caught here.
     */
    suspend fun syncChanges(accountId: String) {
        LogHelper.debug(this, FetchUserChangesMessage)
        val result = when (val baseChangeIdResult = changeFetcher.fetchBaseChangeId(accountId)) {
            is Result.Success -> {
                val baseChangeId = baseChangeIdResult.data
                // The base id's raw value goes into the request, and a failed base id fetch skips
                // this call entirely.
                val changesResult = context.fetchUserChanges(accountId, baseChangeId.value)
                // Changes are applied only on success, but changesResult is returned either way so
                // that an error reaches the log below.
                if (changesResult is Result.Success) {
                    applyChanges(accountId, changesResult.data)
                }
                changesResult
            }
            is Result.Error -> baseChangeIdResult
        }
        // Only errors are logged; a success ends quietly with its changes already applied.
        if (result is Result.Error) {
            LogHelper.errorWithThrowable(this, result.error.toThrowable(), null, UnableToFetchChangesMessage)
        }
    }

    /**
     * Apply user changes to entire dataset and save change id
     */
    suspend fun applyChanges(accountId: String, changes: List<ChangeDto>) {
        LogHelper.debug(this, HandlingUserChangesMessage)
        // The guard also keeps maxOf from throwing NoSuchElementException on an empty list, and it
        // leaves the stored base id unchanged when there is nothing new.
        if (changes.isNotEmpty()) {
            // Each change is handled in a child coroutine that completes before the next one starts
            changes.map { change ->
                withContext(coroutineContext) {
                    HandleChangeAsyncCoroutine(change, this@UserActionsSynchronizer, accountId)(this)
                }
            }.awaitAll()
            // The highest id becomes the new base whatever order the feed used, so ids 12, 15 and
            // 13 store 15. If any handler throws, this line is not reached and the old base
            // remains, so the same changes are fetched again on the next sync.
            val maxChangeId = changes.maxOf(ChangeDto::id)
            changeStore.setBaseChangeId(accountId, ChangeId(maxChangeId))
        } else {
            LogHelper.debug(this, SkipPersistingMessage)
        }
    }

    suspend fun handleChange(accountId: String, change: ChangeDto) {
        val type = change.type
        val action = change.action
        val body = change.body
        // Types other than the four constants fall through with no effect. Action is read only by
        // the bookmark and release group handlers.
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
        val moshi = changesFetcher.serializerHolder.moshi
        val ratingAdapter = moshi.adapter(RatingDto::class.java)
        // Every action is treated the same here: a parsable body is written and an unparsable one
        // is skipped.
        val rating = ratingAdapter.fromJsonOrNull(body)
        if (rating != null) {
            LogHelper.debug(changesFetcher) { "Persisting rating: ${rating.id}" }
            val store = changesFetcher.ratingStore
            // The write runs in a transaction on the rating store's own database.
            store.database.withTransaction {
                store.ratingDao.resendMessage(accountId, AccessFactory.ratingEntityMapper(rating))
            }
        }
    }

    private suspend fun syncBookmark(
        changeFetcher: UserActionsSynchronizer,
        accountId: String,
        action: String,
        body: Any?
    ) {
        LogHelper.debug(changeFetcher, HandleBookmarkChangeMessage)
        // Both casts are unchecked at compile time, so a repository holding other types fails here
        // with ClassCastException before the action is examined.
        val database = changeFetcher.database.database as RoomDatabase
        val dao = changeFetcher.database.dao as ContentStore
        val moshi = changeFetcher.serializerHolder.moshi

        // Actions other than POST and DELETE are ignored.
        when (action) {
            "POST" -> {
                val bookmark = moshi
                    .adapter(BookmarkDto::class.java)
                    .fromJsonOrNull(body)
                if (bookmark != null) {
                    val bookmarkId = bookmark.id
                    LogHelper.debug(changeFetcher, PersistBookmarkMessage(bookmarkId))
                    val bookmarkEntity = BookmarkEntityMapper(bookmark)
                    database.withTransaction { dao.saveItem(accountId, bookmarkEntity) }
                }
            }
            "DELETE" -> {
                // A delete body carries only the id, so it is read as IdDto rather than
                // BookmarkDto.
                val bookmark = moshi
                    .adapter(IdDto::class.java)
                    .fromJsonOrNull(body)
                if (bookmark != null) {
                    LogHelper.debug(changeFetcher, DeleteBookmarkMessage(bookmark))
                    val bookmarkId = bookmark.id
                    // Both DAO calls share one transaction, so they commit together or not at all.
                    database.withTransaction {
                        dao.refreshItem(accountId, bookmarkId)
                        dao.loadRemote(bookmarkId)
                    }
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
        val moshi = changesFetcher.serializerHolder.moshi
        val releaseChangeAdapter = moshi.adapter(ReleaseChangeDto::class.java)
        val change = releaseChangeAdapter.fromJsonOrNull(body)
        if (change != null) {
            LogHelper.debug(changesFetcher) {
                "Persisting release: ${change.releaseId}, favorite status: ${change.favorite}"
            }
            // A missing favorite flag counts as false, so a null value leads to the delete branch.
            val isFavorite = change.favorite == true
            val store = changesFetcher.releaseStore
            val releaseId = change.releaseId
            if (isFavorite) {
                store.insertUserRelation(accountId, releaseId)
            } else {
                // The release id comes first here, the reverse of the argument order for
                // insertUserRelation.
                store.deleteFavoriteStatus(releaseId, accountId)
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
        val moshi = changesFetcher.serializerHolder.moshi
        val releaseStore = changesFetcher.releaseStore

        // Actions other than DELETE, PATCH and POST are ignored.
        when (action) {
            "DELETE" -> {
                val releaseGroup = moshi
                    .adapter(IdDto::class.java)
                    .fromJsonOrNull(body)
                if (releaseGroup != null) {
                    val releaseGroupId = releaseGroup.id
                    LogHelper.debug(changesFetcher) { "Deleting release group: $releaseGroupId" }
                    releaseStore.database.withTransaction {
                        releaseStore.deleteUserReleaseGroup(releaseGroupId, accountId)
                    }
                }
            }
            "PATCH" -> {
                moshi
                    .adapter(ReleaseGroupBaseInfoDto::class.java)
                    .fromJsonOrNull(body)?.let { releaseGroup ->
                        val externalIds = releaseGroup.releases
                            ?.map(ReleaseEntryDto::id)
                            ?: emptyList()
                        // The group's id doubles as its category: two fixed ids select dedicated
                        // release lists, and any other id goes to the general group insert.
                        val category = releaseGroup.id
                        LogHelper.debug(changesFetcher) { "Persisting release group: $category" }
                        when (category) {
                            "wishlist" -> {
                                // The account's wishlist releases are deleted before one
                                // WishlistReleaseEntity per id is inserted, so releases [a, b] are
                                // written as two rows and a null release list inserts none.
                                releaseStore.releaseDao.deleteWishlistReleases(accountId)
                                releaseStore.insertWishlistReleases(
                                    externalIds.map { WishlistReleaseEntity(releaseId = it, userId = accountId) }
                                )
                            }
                            "finished" -> {
                                releaseStore.releaseDao.deleteFinishedReleases(accountId)
                                releaseStore.replaceFinishedUserReleases(
                                    externalIds.map { FinishedReleaseEntity(releaseId = it, userId = accountId) }
                                )
                            }
                            else -> {
                                releaseStore.database.withTransaction {
                                    // A null name is passed as an empty string.
                                    releaseStore.insertUserReleaseGroup(accountId, category, releaseGroup.name.orEmpty(), externalIds)
                                }
                            }
                        }
                    }
            }
            "POST" -> {
                moshi
                    .adapter(ReleaseGroupBaseInfoDto::class.java)
                    .fromJsonOrNull(body)?.let { releaseGroup ->
                        LogHelper.debug(changesFetcher, ReleaseGroupLog(releaseGroup, 1))
                        // A null release list gives an empty id list, as in PATCH.
                        val externalIds = releaseGroup.releases
                            ?.map(ReleaseEntryDto::id)
                            ?: emptyList()
                        // POST does not check for the wishlist or finished ids, so every created
                        // group goes through insertUserReleaseGroup.
                        releaseStore.database.withTransaction {
                            releaseStore.insertUserReleaseGroup(accountId, releaseGroup.id, releaseGroup.name.orEmpty(), externalIds)
                        }
                    }
            }
        }
    }
}

/** The change body (its JSON text) read by the adapter; no body gives null. */
private fun <T> com.squareup.moshi.JsonAdapter<T>.fromJsonOrNull(body: Any?): T? =
    (body as? String)?.let {
        // Only String bodies are parsed; any other type gives null without touching the adapter.
        try {
            fromJson(it)
        } catch (e: java.io.IOException) {
            null
        } catch (e: com.squareup.moshi.JsonDataException) {
            null
        }
    }
