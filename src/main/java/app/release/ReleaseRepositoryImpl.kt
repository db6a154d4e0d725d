/*
 * Keeps a local Room store of releases in step with a remote release API, and exposes that store
 * as flows. Readers (observeRelease, releaseById, observeReleases) pick DAO flows and map the rows
 * to bundles. observeReleases and releaseById also attach the stored authors and covers. Writers
 * (the fetch* and sync* methods) call the remote service, then write the data inside a Room
 * transaction, usually saveReleases followed by a replace* list call. Several writers then chain a
 * finished-state or access sync, and most return through asSuccessIfNotEmpty. fetchReleases and
 * fetchPaginatedReleases choose their sync or page call by the ReleaseContext subtype.
 */
package app.release

import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.api2.ErrorCodes
import app.release2.ReleaseAvailability
import app.cache.CacheEvent
import app.catalog.AccessState
import app.catalog.NextReleaseCriteria
import app.catalog.Release
import app.catalog.LibraryFilter as ReleaseContext
import app.catalog.ReleaseFeature
import app.catalog.ReleaseSelectionCriteria
import app.entity.AlternateRelease as ReleaseAlternateEntity
import app.display.ReleaseDisplayOptions
import app.domain.ScopeVerifier
import app.error.AuthError
import error.HttpError
import error.NotFoundError
import app.mapper.BiListMapper
import app.mapper.ListMapper
import app.mapping.Mappers
import app.mapping.ReleaseUiMapper
import app.entity.ReleaseSummary
import app.mapping.mapListOrEmpty
import app.model.PagedResult
import app.handles.HandleKey
import app.pagination.PaginatedReleasesInMemoryCache
import app.progress.ProgressSource
import app.progress4.RemoteProgressSource
import app.text.ListSeparator
import app.dispatch.LogHelper
import app.dispatch.SerializerLookup.Companion.sortTracks
import app.util.join
import common.result.Result
import common.result.asSuccessIfNotEmpty
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import no.rensavo.data.common.model.dto.ReleaseDto
import search.SearchRepository as SearchRemoteDataSource
import kotlin.coroutines.coroutineContext

/**
 * remoteApi supplies the service, the cacheStore passed to performApiCall and the paging helpers.
 * wishlistStore is used only for fetchStates. dataStore and userReleaseSource have the same type:
 * the actor, related, series and wishlist lists are written through dataStore, and the other user
 * lists through userReleaseSource. collectionRepository refreshes and saves progress, and
 * paginationSource fetches progress for track ids in chunks.
 */
class ReleaseRepositoryImpl(
    val remoteApi: ReleaseRepository,
    val dataStore: ReleaseLocalDataSource,
    val wishlistStore: ReleaseRepository,
    val userReleaseSource: ReleaseLocalDataSource,
    val collectionRepository: ProgressSource,
    val paginationSource: RemoteProgressSource,
    val mediaSource: SearchRemoteDataSource,
    val serializer: ListSeparator,
    val paginatedReleasesInMemoryCache: PaginatedReleasesInMemoryCache
) : ScopeVerifier, releases.ReleaseRepository {

    /**
     * Identical consecutive rows are dropped. transformLatest cancels an unfinished mapping when a
     * newer row arrives. The row is combined with its stored columns for the user of [options]
     * (actors, images, and the rating, prices, access features and lists [selectionCriteria] asks
     * for) and mapped by AccessFactory (ReleaseBundleFlow).
     */
    fun observeRelease(
        releaseId: String,
        options: ReleaseDisplayOptions,
        selectionCriteria: ReleaseSelectionCriteria
    ): Flow<app.catalog.ReleaseBundle?> = dataStore.dao.getReleaseById(releaseId)
        .distinctUntilChanged()
        .transformLatest { release ->
            if (release !is ReleaseSummary) emit(null)
            else emitAll(ReleaseBundleFlow(this@ReleaseRepositoryImpl,
                dataStore.observeReleaseColumns(release.releaseId, options.userId, selectionCriteria), release, selectionCriteria))
        }

    /** As a guest sees it. */
    override fun observeRelease(releaseId: String, selectionCriteria: ReleaseSelectionCriteria) =
        observeRelease(releaseId, ReleaseDisplayOptions(), selectionCriteria)

    /** [releaseId] as the user of [userIdFlow] sees it, with its authors and cover (the player and its notification). */
    fun releaseById(releaseId: String?, userIdFlow: Flow<String?>): Flow<app.catalog.ReleaseBundle?> =
        if (releaseId == null) flowOf(null)
        else userIdFlow.flatMapLatest { userId -> observeRelease(releaseId, ReleaseDisplayOptions(userId), ReleaseSelectionCriteria()) }
            .combine(dataStore.observeReleaseAuthors(releaseId)) { bundle, authors ->
                bundle?.copy(authors = authors, mainAuthor = authors.firstOrNull())
            }
            .combine(dataStore.observeReleaseCovers(releaseId)) { bundle, covers ->
                bundle?.copy(release = bundle.release.copy(cover = covers.ifEmpty { bundle.release.cover }))
            }

    /**
     * Picks one DAO flow for the filter subtype, then maps and sorts it. Per-user queries restart
     * through flatMapLatest whenever userIdFlow emits. A null user is passed to them as an empty
     * string, but RecentFilter and AccessibleFilter pass the nullable userId on unchanged.
     */
    fun observeReleases(
        userIdFlow: Flow<String?>,
        selectionCriteria: ReleaseSelectionCriteria
    ) = run {
        // selectionCriteria.releaseContext may be null, which is handled by the null branch below.
        val context = selectionCriteria.releaseContext
        val dao = dataStore.dao
        // Typed as Flow<List<*>> because the branches yield different row types, and
        // ReleaseUiMapper.mapList receives them untyped.
        val releasesFlow: Flow<List<*>> = when (context) {
            is ReleaseContext.TopFilter -> dao.getActorTopReleases(context.actorId).rows()
            is ReleaseContext.NorleRelFilter -> dao.getReleaseGroupReleases(context.groupId).rows()
            is ReleaseContext.ReleaseGroupFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getUserGroupReleases(context.groupId, userId.orEmpty()).rows()
            }
            is ReleaseContext.RelatedFilter -> dao.getRelatedReleases(context.releaseId).rows()
            is ReleaseContext.RecentFilter -> userIdFlow.transformLatest { userId ->
                emitAll(dataStore.observeRecentReleases(userId))
            }

            is ReleaseContext.FinishedFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getFinishedReleases(userId.orEmpty()).rows()
            }

            is ReleaseContext.DownloadedFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getDownloadedReleases(userId.orEmpty()).rows()
            }

            is ReleaseContext.AccessibleFilter -> userIdFlow.flatMapLatest { userId ->
                dataStore.observeAllReleases(userId)
            }

            is ReleaseContext.PurchasedFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getPurchasedReleases(userId.orEmpty()).rows()
            }

            is ReleaseContext.BorrowedFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getBorrowedReleases(userId.orEmpty()).rows()
            }

            is ReleaseContext.ReviewedFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getReviewedReleases(userId.orEmpty()).rows()
            }

            is ReleaseContext.SeriesFilter -> {
                // Copying the limit into a local val lets the null check smart-cast it to Int for
                // the limited query.
                val limit = context.limit
                if (limit != null) {
                    dao.getSeriesReleasesLimited(limit, context.seriesId).rows()
                } else {
                    dao.getReleasesInSeries(context.seriesId).rows()
                }
            }

            is ReleaseContext.WishlistFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getWishlistReleases(userId.orEmpty()).rows()
            }

            is ReleaseContext.FavoriteFilter -> userIdFlow.flatMapLatest { userId ->
                dao.getFavoriteReleases(userId.orEmpty()).rows()
            }

            // With no filter the source emits a single empty list, but the pipeline below still
            // re-runs on each userIdFlow emission.
            null -> flowOf(emptyList<Any>())
            else -> {
                // An unhandled filter subtype is logged and answered with an empty list, so
                // observers get no rows instead of a failed flow.
                LogHelper.warn(dataStore) { "No release observer for ReleaseContext: $context" }
                flowOf(emptyList<Any>())
            }
        }

        // The user flow is collected again here, so a change of user re-maps the current rows
        // without re-querying them. Equal consecutive lists are skipped before mapping.
        // The rows carry no actors or covers: each bundle gets its stored authors (which the AUTHOR_NAME sort reads) and covers, as releaseById adds them.
        releasesFlow.distinctUntilChanged().flatMapLatest { releases ->
            userIdFlow.map { userId -> ReleaseUiMapper.mapList(releases, userId, selectionCriteria) }
                .flatMapLatest { bundles -> if (bundles.isEmpty()) flowOf(bundles) else combine(bundles.map { bundle ->
                    dataStore.observeReleaseAuthors(bundle.release.id).combine(dataStore.observeReleaseCovers(bundle.release.id)) { authors, covers ->
                        bundle.copy(release = bundle.release.copy(cover = covers.ifEmpty { bundle.release.cover }), authors = authors, mainAuthor = authors.firstOrNull()) } }) { it.toList() } }
                .map { it.sortTracks(selectionCriteria.sortType) }
        }
    }

    /**
     * Fetches the access features of all releaseIds in one call and stores them. For a signed-in
     * user it then mirrors the toggled wishlist, favourite and finished features into that user's
     * lists.
     */
    override suspend fun syncReleaseAccess(
        releaseIds: List<String>,
        userId: String?,
        features: List<ReleaseFeature>?,
        toggledFeatures: List<ReleaseFeature>?
    ): Result<Unit> {
        // When features is null or maps to nothing, requestedScopes is empty. The default list
        // below is then sent, while replaceFeatures still receives the empty requestedScopes.
        val requestedScopes = mapListOrEmpty(Mappers.featureScopeMapper, Mappers.featureScopeMapper, features)
        // The ids are sent as one string built by the ListSeparator, not as a list parameter.
        val ids = serializer.join(releaseIds)
        // Without explicit features every known scope is requested
        val scopes = requestedScopes.takeIf { it.isNotEmpty() } ?: listOf(
            "online_access", "offline_access", "preview", "borrowing",
            "wishlisting", "favouriting", "finishing"
        )
        val result = ApiCallSupport.performApiCall(
            apiClient = remoteApi.cacheStore,
            resultValidator = { it },
            apiCall = { remoteApi.service.getReleaseFeatures(ids, scopes) }
        )
        // A failed fetch returns before any write, so neither the stored features nor the user
        // lists change.
        if (result !is Result.Success) return result.asSuccessIfNotEmpty()

        val featureDtos = result.data
        // The replace runs in one transaction, so observers of the feature rows see either the old
        // set or the new set.
        dataStore.database.withTransaction {
            dataStore.replaceFeatures(userId, releaseIds, featureDtos, requestedScopes)
        }

        // Toggled features are turned into scope names by the same mapper as the requested ones.
        val toggledScopes = mapListOrEmpty(Mappers.featureScopeMapper, Mappers.featureScopeMapper, toggledFeatures)
        // A guest, or a call with no toggles, stops after storing the features.
        if (userId == null || toggledScopes.isEmpty()) return result.asSuccessIfNotEmpty()

        // Keeps only the returned DTOs whose name is a toggled scope. For example, toggledScopes
        // ["favouriting"] keeps only the DTO named "favouriting".
        val toggled = featureDtos.filter { toggledScopes.contains(it.name) }
        // DTOs that accessStateMapper cannot turn into a state come back as null and are dropped.
        val states = ListMapper(Mappers.accessStateMapper)(toggled).filterNotNull()
        for (state in states) {
            // Only these three state subtypes update a user list; every other AccessState is
            // ignored.
            when (state) {
                is AccessState.Wishlisting -> handleToggleAction(
                    state,
                    userId,
                    userReleaseSource::persistWishlistRelease,
                    userReleaseSource::removeFromWishlist
                )

                is AccessState.Favoriting -> handleToggleAction(
                    state,
                    userId,
                    userReleaseSource::persistFavoriteRelease,
                    userReleaseSource::removeFromFavorites
                )

                is AccessState.Finishing -> handleToggleAction(
                    state,
                    userId,
                    userReleaseSource::persistFinishedRelease,
                    userReleaseSource::removeFromFinished
                )

                else -> Unit
            }
        }
        // The persist and remove results inside handleToggleAction are discarded, so the result
        // returned here is only that of the feature fetch.
        return result.asSuccessIfNotEmpty()
    }

    override suspend fun fetchReleases(
        context: ReleaseContext,
        userId: String?
    ): Result<Unit> {

        // DownloadedFilter is served by syncGroupReleases and TopFilter by syncUserReleases.
        // Filters without a branch, such as NorleRelFilter, ReleaseGroupFilter and
        // AccessibleFilter, get a Result.Error and nothing is fetched.
        val result = when (context) {
            is ReleaseContext.TopFilter -> syncUserReleases(context.actorId, userId)
            is ReleaseContext.RelatedFilter -> syncRelatedReleases(context.releaseId, userId)
            is ReleaseContext.RecentFilter -> syncRecentReleases(userId)
            is ReleaseContext.SeriesFilter -> syncSeriesReleases(
                userId,
                context.seriesId,
                context.limit
            )

            is ReleaseContext.WishlistFilter -> syncWishlistReleases(userId)
            is ReleaseContext.PurchasedFilter -> syncPurchasedReleases(
                userId,
                context.externalCatalog
            )

            is ReleaseContext.BorrowedFilter -> syncBorrowedReleases(userId)
            is ReleaseContext.DownloadedFilter -> syncGroupReleases(userId)
            is ReleaseContext.FinishedFilter -> syncFinishedReleases(userId)
            is ReleaseContext.ReviewedFilter -> fetchReviewedReleases(userId)
            is ReleaseContext.FavoriteFilter -> syncFavoriteReleases(userId)
            else -> Result.Error(
                message = "No fetch operation available for the given ReleaseContext: $context"
            )
        }

        return result
    }

    /**
     * index is an item offset and loadSize is the page size. SeriesFilter, NorleRelFilter and
     * ReleaseGroupFilter hand both values to the remote paging helpers, while search converts them
     * to a page number.
     */
    override suspend fun fetchPaginatedReleases(
        paginationKey: HandleKey,
        context: ReleaseContext,
        index: Int,
        loadSize: Int,
        userId: String?
    ): Result<PagedResult<Release>> {

        val fetchResult: Result<PagedResult<ReleaseDto>> = when (context) {
            is ReleaseContext.SeriesFilter -> remoteApi.fetchPagedReleases(
                context.seriesId,
                index,
                loadSize
            )

            is ReleaseContext.NorleRelFilter -> remoteApi.fetchPage(index, loadSize) { offset, limit ->
                remoteApi.service.getGroupReleases(context.groupId, offset, limit)
            }

            is ReleaseContext.SearchFilter -> runCatching {
                // The offset becomes a page number by integer division: index 40 with loadSize 20
                // asks for page 2, and index 45 also asks for page 2. A loadSize of 0 throws here,
                // and runCatching turns that into Result.Error. CancellationException is rethrown
                // so that cancellation still reaches the caller.
                mediaSource.searchReleases(context.query, index / loadSize, loadSize)
            }.fold({ Result.Success(it) }, { if (it is CancellationException) throw it; Result.Error(it.message, it) })

            is ReleaseContext.ReleaseGroupFilter -> remoteApi.fetchPage(index, loadSize) { offset, limit ->
                remoteApi.service.getCategoryReleases(context.groupId, offset, limit)
            }

            else -> Result.Error(
                message = "No fetch operation available for the given ReleaseContext: $context"
            )
        }

        // Both outcomes go through the caching helper, which stores and caches only on success and
        // passes errors through unchanged.
        return loadAndCachePaginatedReleases(fetchResult, paginationKey, userId)
    }

    /**
     * Looks up a release by any reference the service accepts and returns only its id, without
     * storing the release.
     */
    suspend fun resolveReleaseId(reference: String): Result<String> {
        val result = ApiCallSupport.performApiCall(
            apiClient = remoteApi.cacheStore,
            resultValidator = { it },
            apiCall = { remoteApi.service.getRelease(reference) }
        )
        // Result has only Success and Error here, so the when needs no else branch.
        return when (result) {
            is Result.Success -> Result.Success(result.data.id)
            is Result.Error -> result
        }
    }

    /**
     * Stores the release first, then syncs its access features for the user. An error from
     * fetchRelease is returned as it is, with NotFoundError already mapped.
     */
    override suspend fun fetchReleaseDetails(releaseId: String, userId: String?): Result<Unit> {
        val release = when (val result = fetchRelease(releaseId)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }
        return withContext(coroutineContext) {
            syncReleaseAccess(listOf(release.id), userId)
        }
    }

    /**
     * After storing the related list, the finished states of the returned ids are synced, and that
     * second result is what the caller gets. A guest therefore gets AuthError even though the list
     * was saved.
     */
    suspend fun syncRelatedReleases(
        releaseId: String,
        userId: String?
    ): Result<Unit> {
        val result = ApiCallSupport.performApiCall(
            apiClient = remoteApi.cacheStore,
            resultValidator = { it },
            apiCall = { remoteApi.service.getRelatedReleases(releaseId) }
        )

        if (result is Result.Success) {
            val releases = result.data
            // The saved releases and the replaced related list are committed together, so
            // getRelatedReleases observers see the new list only once its releases are stored.
            dataStore.database.withTransaction {
                dataStore.saveReleases(releases, userId) // with their actors, as PersistRelatedReleases saves them
                dataStore.dao.replaceRelatedReleases(releaseId, releases)
            }
        }

        val synced = when (result) {
            is Result.Success -> syncFinishedStates(userId, result.data.map { it.id })
            is Result.Error -> result
        }
        return synced.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. A releaseId that is not stored locally returns success without any network
     * call. The recommendations go into the in-memory cache, not into Room tables.
     */
    override suspend fun fetchRecommendedReleases(userId: String?, releaseId: String): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())
        if (getStoredReleaseId(releaseId) == null) return Result.Success(Unit)

        val result = ApiCallSupport.performApiCall(
            apiClient = remoteApi.cacheStore,
            resultValidator = { it },
            apiCall = { remoteApi.service.getRecommendedReleases(releaseId) }
        )

        if (result is Result.Success) {
            val releases = result.data

            // The key joins the prefix and the user with "_", so user "u42" gives
            // "recommended_releases_u42". releaseId is not part of the key.
            val cacheKey = arrayOf("recommended_releases", userId).joinToString("_")
            dataStore.cache.put(
                CacheEvent(
                    sectionKey = cacheKey,
                    metadata = releases
                )
            )
        }

        return result.asSuccessIfNotEmpty()
    }

    /**
     * Delegates to the progress source without any other work.
     */
    override suspend fun refreshProgress(userId: String) = collectionRepository.refresh(userId)

    /**
     * A guest has no user list, so the call does nothing.
     */
    override suspend fun removeUserRelease(releaseId: String, userId: String?) {
        if (userId != null) {
            userReleaseSource.deleteRelease(releaseId, userId)
        }
    }

    /**
     * Fetches the finished states for the given ids through wishlistStore and stores them for the
     * user.
     */
    override suspend fun syncFinishedStates(userId: String?, releaseIds: List<String>): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())
        // An empty id list returns success without a request.
        if (releaseIds.isEmpty()) return Result.Success(Unit)

        val content = serializer.join(releaseIds)

        val result = wishlistStore.fetchStates("finished", content)

        if (result is Result.Success) {
            val states = result.data
            userReleaseSource.database.withTransaction {
                // replaceFinishedStates receives both the requested ids and the returned states.
                userReleaseSource.replaceFinishedStates(userId, releaseIds, states)
            }
        }
        return result.asSuccessIfNotEmpty()
    }

    override suspend fun refreshRelease(releaseId: String): Result<Unit> {
        // Same fetch and store as fetchRelease, but the DTO is discarded and only success or error
        // is reported.
        return fetchRelease(releaseId).asSuccessIfNotEmpty()
    }

    suspend fun fetchRelease(releaseId: String): Result<ReleaseDto> {
        // The remote call is told, through hasRelease, whether a local copy already exists.
        val result = remoteApi.fetchRelease(releaseId, dataStore.hasRelease(releaseId))
        if (result is Result.Success) {
            // Only a successful fetch is written to the store.
            dataStore.saveRelease(result.data)
        }
        return when (result) {
            is Result.Success -> result
            is Result.Error -> {
                // NotFoundError is rewritten by notFoundErrorMapper, and every other error is
                // rewrapped unchanged.
                val error = result.error
                Result.Error(
                    if (error is NotFoundError) Mappers.notFoundErrorMapper.transform(error) else error
                )
            }
        }
    }

    /**
     * Requires a user. After the remote access call succeeds, the release is marked active locally
     * and its access features are re-synced.
     */
    suspend fun activateRelease(releaseId: String, userId: String?): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAccess(releaseId)
        if (result is Result.Success) {
            LogHelper.debug(this) { "Release activated: $releaseId" }
            userReleaseSource.activateRelease(releaseId, userId)
        }

        // The caller receives the access-sync result, not the activation result.
        val synced = when (result) {
            is Result.Success -> syncReleaseAccess(listOf(releaseId), userId)
            is Result.Error -> result
        }
        return synced.asSuccessIfNotEmpty()
    }

    /**
     * Syncs an actor's top releases, which feed the TopFilter list in observeReleases, and then
     * the finished states of those releases.
     */
    suspend fun syncUserReleases(
        actorId: String,
        userId: String?
    ): Result<Unit> {
        val result = ApiCallSupport.performApiCall(
            apiClient = remoteApi.cacheStore,
            resultValidator = { it },
            apiCall = { remoteApi.service.getActorReleases(actorId) },
        )

        if (result is Result.Success) {
            val content = result.data
            dataStore.database.withTransaction {
                dataStore.saveReleases(content, userId) // their actors (release_actor), which the list's authors are read from
                // The DTO list is copied into an ArrayList for replaceActorTopReleases.
                dataStore.dao.replaceActorTopReleases(actorId, ArrayList(content))
            }
        }

        val synced = when (result) {
            is Result.Success -> syncFinishedStates(userId, result.data.map { it.id })
            is Result.Error -> result
        }
        return synced.asSuccessIfNotEmpty()
    }

    /**
     * Reads the stored access for a release, user and optional track, mapped to an AccessState. It
     * returns null when nothing is stored, and it makes no network call.
     */
    suspend fun getReleaseStatus(releaseId: String, userId: String, trackId: String?): AccessState? {
        val access = dataStore.getAccess(releaseId, userId, trackId)
        return if (access != null) Mappers.releaseAccessMapper.transform(access) else null
    }

    /** Records [releaseId] as the release the user played last; a guest (no user) records nothing. */
    suspend fun submitLastPlayed(releaseId: String, userId: String?) {
        userId?.let { dataStore.persistRecentRelease(releaseId, it) }
    }

    /** The release the user last played or read (their newest track position), or null. */
    suspend fun fetchReleaseId(userId: String?): String? = userId?.let { dataStore.getLastPlayedReleaseId(it) }

    suspend fun getStoredReleaseId(releaseId: String): String? {
        // fetchRecommendedReleases uses a null answer here to tell that the release is not stored
        // locally.
        return dataStore.getReleaseId(releaseId)
    }

    /**
     * On success, stores the page's DTOs in Room, keeps them in the in-memory cache under key, and
     * then maps the page to PagedResult<Release>. An error is returned untouched and caches
     * nothing.
     */
    suspend fun loadAndCachePaginatedReleases(
        result: Result<PagedResult<ReleaseDto>>,
        key: HandleKey,
        userId: String?
    ): Result<PagedResult<Release>> {

        if (result is Result.Success) {
            val items = result.data.items
            withContext(coroutineContext) {
                dataStore.saveReleases(items, userId)
            }
            // The memory cache receives the raw DTO items, not the mapped Release models.
            paginatedReleasesInMemoryCache.put(
                key,
                items
            )
        }

        return when (result) {
            is Result.Success -> {
                val page = Mappers.pagedReleasesMapper.transform(result.data)
                Result.Success(page)
            }

            is Result.Error -> {
                result
            }
        }
    }

    /**
     * Acts only when state.enabled is true and properties.enabled is not null. For example, a
     * Favoriting state with enabled true and properties.enabled false calls
     * removeFromFavorites(releaseId, userId). With state.enabled false nothing happens, and the
     * callback results are discarded.
     */
    suspend fun handleToggleAction(
        state: AccessState.PropertiedAccessState,
        userId: String,
        onEnabled: suspend (String, String) -> Result<Unit>,
        onDisabled: suspend (String, String) -> Result<Unit>
    ) {
        if (state.enabled) {
            val enabled = state.properties?.enabled
            if (enabled != null) {
                if (enabled) {
                    onEnabled(state.releaseId, userId)
                } else {
                    onDisabled(state.releaseId, userId)
                }
            }
        }
    }

    /**
     * Fetches every page of the user's played releases with their tracks. It then syncs access,
     * replaces the recent list and syncs track progress, in that order.
     */
    suspend fun syncRecentReleases(
        userId: String?,
    ): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getUserReleases(userId, "played", "release-tracks", it)
        }
        // On failure nothing is stored, and the access and progress syncs are skipped.
        if (result !is Result.Success) return result.asSuccessIfNotEmpty()

        val data = result.data
        // An empty answer skips the access sync, but the recent list is still replaced with the
        // empty list below.
        if (data.isNotEmpty()) {
            val ids = data.map { it.id }
            // The access-sync result is ignored, so a failure there does not stop the list from
            // being stored.
            syncReleaseAccess(ids, userId)
        }

        userReleaseSource.database.withTransaction {
            userReleaseSource.saveReleases(data, userId) // with their actors, as each list's persister saves them
            userReleaseSource.dao.replaceRecentReleases(userId, data)
        }

        // Releases without tracks add nothing. For example, releases with 3 tracks and null tracks
        // give 3 track ids.
        val tracks = data.map { it.tracks ?: emptyList() }.flatten()
        val trackIds = tracks.mapTo(ArrayList(tracks.size)) { it.id }
        // The progress result is ignored, and the method reports only the list fetch.
        syncTrackProgress(userId, trackIds)

        return result.asSuccessIfNotEmpty()
    }

    /**
     * Fetches progress for the track ids in chunks and saves it for the user only on success.
     */
    suspend fun syncTrackProgress(userId: String, trackIds: ArrayList<String>): Result<Unit> {
        val result = paginationSource.fetchInChunks(trackIds)
        if (result is Result.Success) {
            collectionRepository.saveProgress(userId, result.data)
        }
        return result.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. Every successful availability answer is cached per user, including an
     * unavailable one. Only an Available release is stored, and its finished state is then synced,
     * with that result ignored.
     */
    override suspend fun fetchNextRelease(
        userId: String?,
        releaseId: String,
        position: Int,
        criteria: NextReleaseCriteria
    ): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val availabilityResult = remoteApi.getReleaseForEntry(releaseId, position, criteria)
        if (availabilityResult !is Result.Success) return availabilityResult.asSuccessIfNotEmpty()

        val availability = availabilityResult.data

        // The key is the prefix joined with the user by "_", for example
        // "next_release_availability_u42".
        val cacheKey = arrayOf("next_release_availability", userId).joinToString("_")
        dataStore.cache.put(CacheEvent(sectionKey = cacheKey, metadata = availability))

        // A non-Available answer stops here, after caching, and still counts as success.
        if (availability !is ReleaseAvailability.Available) return availabilityResult.asSuccessIfNotEmpty()

        dataStore.saveRelease(availability.release)
        syncFinishedStates(userId, listOf(availability.release.id))

        return availabilityResult.asSuccessIfNotEmpty()
    }

    /**
     * Fetches a release's alternates and stores the links between them.
     */
    suspend fun syncReleaseAlternates(releaseId: String): Result<Unit> {
        val result = ApiCallSupport.performApiCall(
            apiClient = remoteApi.cacheStore,
            resultValidator = { it },
            apiCall = { remoteApi.service.getReleaseAlternates(releaseId) }
        )

        if (result is Result.Success) {
            val alternates = result.data
            val links = ArrayList<ReleaseAlternateEntity>()
            for (alternate in alternates) {
                // The whole alternate list is mapped once for each alternate, with that
                // alternate's releaseId as the second argument. Links are therefore collected for
                // every member of the list.
                links.addAll(BiListMapper(Mappers.alternateLinksMapper)(alternates, alternate.releaseId))
            }
            // A single release has nothing to link to
            if (links.size > 1) {
                dataStore.database.withTransaction {
                    dataStore.insertAlternates(links)
                }
            }
        }
        // The fetch result is returned even when no links were written.
        return result.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. Unlike the other user lists, the wishlist is written through dataStore.
     */
    suspend fun syncWishlistReleases(
        userId: String?
    ): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getUserReleases(userId, "wishlist", null, it)
        }

        if (result is Result.Success) {
            val content = result.data
            dataStore.database.withTransaction {
                dataStore.saveReleases(content, userId) // with their actors, as each list's persister saves them
                dataStore.dao.replaceWishlistReleases(userId, content)
            }
        }
        return result.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. It fetches the downloaded releases but only saves them, with no list
     * replace, so no stored row is removed here.
     */
    suspend fun syncGroupReleases(
        userId: String?,
    ): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getDownloadedReleases(userId, it)
        }

        if (result is Result.Success) {
            val content = result.data
            userReleaseSource.database.withTransaction {
                userReleaseSource.saveReleases(content, userId)
            }
        }
        return result.asSuccessIfNotEmpty()
    }

    /**
     * Needs no user for the list itself, but the following finished-state sync returns AuthError
     * for a guest.
     */
    suspend fun syncSeriesReleases(
        userId: String?,
        seriesId: String,
        limit: Int?
    ): Result<Unit> {
        // limit is passed to the remote call unchanged, and null is allowed.
        val result = remoteApi.fetchReleaseList(seriesId, limit)

        if (result is Result.Success) {
            val content = result.data
            dataStore.database.withTransaction {
                dataStore.saveReleases(content, userId) // with their actors, as each list's persister saves them
                dataStore.dao.replaceSeriesReleases(seriesId, content)
            }
        }

        val synced = when (result) {
            is Result.Success -> syncFinishedStates(userId, result.data.map { it.id })
            is Result.Error -> result
        }
        return synced.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. Some failures are mapped by externalCatalog: when it is false and the HTTP
     * code is in nonRetryableStatusCodes, the call reports success without writing. When it is
     * true, a 403 becomes an AuthError. Any other error is passed on unchanged.
     */
    suspend fun syncPurchasedReleases(
        userId: String?,
        externalCatalog: Boolean
    ): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getUserReleases(userId, "purchased", null, it)
        }
        if (result is Result.Success) {
            val content = result.data
            userReleaseSource.database.withTransaction {
                userReleaseSource.saveReleases(content, userId) // with their actors, as each list's persister saves them
                userReleaseSource.dao.replacePurchasedReleases(userId, content)
            }
        }

        if (result is Result.Error) {
            val error = result.error
            // For example, externalCatalog false with a code in that set returns Success(Unit) and
            // leaves the stored purchased list as it was.
            if (!externalCatalog && error is HttpError && error.responseCode in ErrorCodes.nonRetryableStatusCodes) {
                return Result.Success(Unit)
            }
        }

        val mapped = when (result) {
            is Result.Success -> result
            is Result.Error -> {
                val error = result.error
                Result.Error(
                    if (externalCatalog && error is HttpError && error.responseCode == 403) {
                        AuthError(message = "Unable to get collection")
                    } else {
                        error
                    }
                )
            }
        }
        return mapped.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. It replaces the user's finished list with every fetched page.
     */
    suspend fun syncFinishedReleases(userId: String?): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getUserReleases(userId, "finished", null, it)
        }

        if (result is Result.Success) {
            val content = result.data
            userReleaseSource.database.withTransaction {
                userReleaseSource.saveReleases(content, userId) // with their actors, as each list's persister saves them
                userReleaseSource.dao.replaceFinishedReleases(userId, content)
            }
        }
        return result.asSuccessIfNotEmpty()
    }

    /** The releases the user has rated (GET releases?rated_by=), stored as the user's reviewed list. */
    suspend fun fetchReviewedReleases(userId: String?): Result<Unit> {
        // A guest gets AuthError before any request.
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getReviewedReleases(userId, it)
        }
        if (result is Result.Success) {
            val content = result.data
            userReleaseSource.database.withTransaction {
                userReleaseSource.saveReleases(content, userId) // with their actors, as each list's persister saves them
                userReleaseSource.dao.replaceReviewedReleases(userId, content)
            }
        }
        return result.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. Success replaces the borrowed list, and any failure clears it through
     * dataStore.dao outside a transaction.
     */
    suspend fun syncBorrowedReleases(userId: String?): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getUserReleases(userId, "borrowed", null, it)
        }
        if (result is Result.Success) {
            val content = result.data
            userReleaseSource.database.withTransaction {
                userReleaseSource.saveReleases(content, userId) // with their actors, as each list's persister saves them
                userReleaseSource.dao.replaceBorrowedReleases(userId, content)
            }
        }
        if (result is Result.Error) {
            // After a failed fetch the borrowed list is emptied instead of kept.
            dataStore.dao.deleteBorrowedReleases(userId)
        }
        return result.asSuccessIfNotEmpty()
    }

    /**
     * Requires a user. It replaces the favourites list with every fetched page, and a failure
     * leaves the stored list as it was.
     */
    suspend fun syncFavoriteReleases(userId: String?): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        val result = remoteApi.fetchAll {
            remoteApi.service.getFavoriteReleases(userId, it)
        }
        if (result is Result.Success) {
            val content = result.data
            userReleaseSource.database.withTransaction {
                userReleaseSource.saveReleases(content, userId) // with their actors, as each list's persister saves them
                userReleaseSource.dao.replaceFavoriteReleases(userId, content)
            }
        }
        return result.asSuccessIfNotEmpty()
    }
}
