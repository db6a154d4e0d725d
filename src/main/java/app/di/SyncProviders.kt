/*
 * Assembles the user actions sync repository from one application component's network factory,
 * database and release repository. One SyncProviders is kept per component, so every caller of
 * sync gets the same provider. The change-id store, the remote change source and the local group,
 * bookmark and rating sources are each built once here. They are passed both to SyncRepository and
 * to the UserActionsSynchronizer it receives, so both sides work on the same instances.
 */
package app.di

import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.bookmark.BookmarkRemoteDataSource
import app.dispatch.ReleaseExternalIdRepository
import app.logging.PageKeyFormatter
import app.network2.NetworkStates
import app.provider.DoubleCheck
import app.releasegroup.ReleaseGroupLocalDataSource
import app.releasegroup.ReleaseGroupRemoteDataSource
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.sync.StartupInitializer
import app.sync.SyncRepository
import app.sync.UserActionsRemoteDataSource
import app.sync.UserActionsSynchronizer
import connectivity.ConnectivityDependencies
import dagger.internal.Provider
import java.util.WeakHashMap
import parsers.JsonParser2
import rating.local.BasicWorkoutDataSource
import rating.local.RatingLocalDataSource

/**
 * The user actions sync (bookmarks, ratings, favourites, wishlist/finished lists and the user's
 * groups): the actions queued while a change could not be sent go out on top of the user's change
 * id (SyncRepository), then the server's changes since that id come in (UserActionsSynchronizer).
 */
class SyncProviders(private val app: ApplicationComponent) {

    /**
     * The dependencies are resolved only inside the lambda, so nothing here is built until the
     * provider's first get.
     */
    val syncRepositoryProvider: Provider<SyncRepository> = DoubleCheck.provider(Provider {
        val network = app.retrofitFactoryProvider.get()
        val database = app.databaseProvider.get()
        val releases = app.releaseRepositoryProvider.get()
        // This single ChangeIdRepository goes to the fetcher, to SyncRepository and to the
        // synchronizer, so all three see one change-id source.
        val changeIds = ChangeIdRepository(database)
        val remoteChanges = UserActionsRemoteDataSource(network.apiService)
        // The fetcher combines the remote source with the change-id store; the same fetcher is
        // handed to both SyncRepository and the synchronizer.
        val changeIdFetcher = BaseChangeIdFetcher(remoteChanges, changeIds)
        // Groups are read through the release repository's dataStore, the same store
        // SyncRepository itself receives.
        val groups = ReleaseGroupLocalDataSource(database, releases.dataStore)
        val bookmarks = ReleaseExternalIdRepository(database)
        // The bookmark and rating sources are also shared with the synchronizer, which applies
        // incoming changes through them.
        val ratings = RatingLocalDataSource(database)
        SyncRepository(
            ConnectivityDependencies(app.connectivityStateResolverProvider.get(), NetworkStates(app.application)),
            app.navigationComponent.sessionNavigationHolderProvider.get(),
            changeIdFetcher,
            changeIds,
            releases.remoteApi,
            releases.dataStore,
            ReleaseGroupRemoteDataSource(
                network.apiService,
                network.apiCaller,
                HeaderPaginationHandler.Factory(),
                PaginatedCollectionFetcher(network.apiCaller, PageKeyFormatter()),
            ),
            groups,
            BookmarkRemoteDataSource(network.apiService, network.apiCaller),
            bookmarks,
            BasicWorkoutDataSource(network.apiService, network.apiCaller),
            ratings,
            UserActionsSynchronizer(remoteChanges, changeIds, bookmarks, ratings, groups, changeIdFetcher, JsonParser2(network.moshi)),
        )
    })
}

/**
 * The weak keys let an entry go with its component; access is locked because WeakHashMap is not
 * synchronized.
 */
private val syncProviders = WeakHashMap<ApplicationComponent, SyncProviders>()

val ApplicationComponent.sync: SyncProviders
    get() = synchronized(syncProviders) { syncProviders.getOrPut(this) { SyncProviders(this) } }

/** Starts observing the user actions sync triggers with the app. */
fun ApplicationComponent.userActionsSyncStarter() = StartupInitializer(sync.syncRepositoryProvider.get())
