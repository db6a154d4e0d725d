/*
 * Maps catalogue view model class names to newly wired instances and holds builders shared by
 * several screens. createUiViewModel compares modelClass.name with fixed strings and returns null
 * for anything else, so ViewModelComponent can ask its next factory. The helpers sessions(),
 * seriesRepository(), actorRepository() and userReleaseGroupService() create or fetch their
 * objects on every call; the reader's builder also uses the last one. Within one builder, an
 * object made once, such as the search writer or the actor repository, is passed to every
 * parameter that needs it, so those collaborators share a single instance for that view model.
 */
package component

import androidx.lifecycle.ViewModel
import app.navigation2.CiceroneBinding
import app.navigation2.SessionNavigationHolder
import app.search.SearchViewModel
import app.search.usecase.EventSubmitter
import app.search.usecase.SessionSubmitter
import app.settings.ResourceFlags
import app.user.profile.ProfileFlowFactory
import app.userprofile.UserAvatarRepository
import app.userprofile.UserTrackingRepository
import app.di.screenNavigatorProvider
import search.SearchQueryWriter
import search.SearchRepository
import app.future.FutureResourceLoader
import app.library.BookFilterUseCase
import app.release.usecase.LayoutSection
import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.logging.PageKeyFormatter
import app.releasegroup.FinishedReleaseRemover
import app.releasegroup.ReleaseGroupLocalDataSource
import app.releasegroup.ReleaseGroupRemoteDataSource
import app.releasegroup.UserReleaseGroupService
import app.releasegroup.WishlistReleaseRemover
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.sync.UserActionsRemoteDataSource
import app.tracking.EventSender
import presentation.editable.EditableReleaseCollectionViewModel
import app.logging3.MigrationStatusSource
import app.migration.SessionStoreHolder
import app.repository.BrowseContentRepository
import browse.BrowseViewModel

/**
 * Creates the catalogue's view models (search, browse, lists, actor and series pages) from the
 * application component's objects; null for any other class.
 */
fun ViewModelComponent.createUiViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "app.search.SearchViewModel" -> searchViewModel()
    "presentation.editable.EditableReleaseCollectionViewModel" -> editableCollectionViewModel()
    "browse.BrowseViewModel" -> browseViewModel()
    "app.section.list.SeriesDetailsViewModel" -> seriesDetailsViewModel()
    "app.releases.ReleaseCollectionViewModel" -> releaseCollectionViewModel()
    "seriescollection.SeriesCollectionViewModel" -> seriesCollectionViewModel()
    "app.ui.navigation.ActorViewModel" -> actorViewModel()
    "meldelin.ActorSearchViewModel" -> actorSearchViewModel()
    "actor.ui.ActorsViewModel" -> actorsViewModel()
    else -> null
}

/** The app's one source of the signed-in user's id. */
private fun ViewModelComponent.sessions(): SessionNavigationHolder =
    appComponent.navigationComponent.sessionNavigationHolderProvider.get()

/**
 * The tracker goes to both the view model and EventSubmitter, and sessions goes to every
 * session-aware helper, so they all receive the same instances.
 */
private fun ViewModelComponent.searchViewModel(): SearchViewModel {
    val tracker = appComponent.eventTrackerProvider.get()
    val sessions = sessions()
    // One SearchQueryWriter is shared by CiceroneBinding, SessionSubmitter and EventSubmitter. It
    // combines the API search repository with the search query DAO.
    val writer = SearchQueryWriter(
        SearchRepository(appComponent.retrofitFactoryProvider.get().apiService),
        appComponent.databaseProvider.get().getSearchQueryDao(),
    )
    return SearchViewModel(
        tracker,
        appComponent.screenNavigatorProvider.get(),
        ResourceFlags(appComponent.application),
        CiceroneBinding(writer, sessions),
        SessionSubmitter(writer, sessions),
        EventSubmitter(writer, tracker, sessions),
        ProfileFlowFactory(sessions, appComponent.userAvatarRepositoryProvider.get(), appComponent.userTrackingRepositoryProvider.get()),
    )
}

/** The user's wishlist, favourite and finished lists with their changes (local first, then the server). */
internal fun ViewModelComponent.userReleaseGroupService(): UserReleaseGroupService {
    // Each call builds a new service with its own remote source and ChangeIdRepository.
    // readerViewModel and editableCollectionViewModel both call this, so they do not share one
    // service.
    val repository = appComponent.releaseRepositoryProvider.get()
    val database = appComponent.databaseProvider.get()
    val network = appComponent.retrofitFactoryProvider.get()
    // The same ChangeIdRepository instance goes to the service and to BaseChangeIdFetcher.
    val changeIds = ChangeIdRepository(database)
    // Parameter order is: local source, remote source, the release repository's dataStore and
    // remoteApi, then the change-id pair. The remote source pages with a
    // HeaderPaginationHandler.Factory and a PaginatedCollectionFetcher using PageKeyFormatter.
    return UserReleaseGroupService(
        ReleaseGroupLocalDataSource(database, repository.dataStore),
        ReleaseGroupRemoteDataSource(
            network.apiService,
            network.apiCaller,
            HeaderPaginationHandler.Factory(),
            PaginatedCollectionFetcher(network.apiCaller, PageKeyFormatter()),
        ),
        repository.dataStore,
        repository.remoteApi,
        changeIds,
        BaseChangeIdFetcher(UserActionsRemoteDataSource(network.apiService), changeIds),
    )
}

private fun ViewModelComponent.editableCollectionViewModel(): EditableReleaseCollectionViewModel {
    val sessions = sessions()
    val repository = appComponent.releaseRepositoryProvider.get()
    // This one service is shared by EventSender, FinishedReleaseRemover and
    // WishlistReleaseRemover. repository and sessions also go to LayoutSection and
    // BookFilterUseCase.
    val groups = userReleaseGroupService()
    return EditableReleaseCollectionViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        savedStateHandle,
        FutureResourceLoader(),
        appComponent.navigationComponent.navContainerStateDispatcherProvider.get(),
        LayoutSection(repository, sessions),
        EventSender(groups, sessions),
        BookFilterUseCase(repository, sessions),
        FinishedReleaseRemover(groups, sessions),
        WishlistReleaseRemover(groups, sessions),
        ProfileFlowFactory(sessions, appComponent.userAvatarRepositoryProvider.get(), appComponent.userTrackingRepositoryProvider.get()),
    )
}

/**
 * The Browse tab: the home layout's sections, kept in the banner cache (norlerel) so they show offline,
 * the greeting's profile, the migration notice.
 */
private fun ViewModelComponent.browseViewModel(): BrowseViewModel {
    val sessions = sessions()
    val retrofit = appComponent.retrofitFactoryProvider.get()
    // One MigrationStatusSource over the session store fills two constructor parameters.
    val migration = MigrationStatusSource(SessionStoreHolder(appComponent.sessionStoreProvider.get()))
    // The same local data source is given to NorleRelRepository and to BrowseContentRepository, so
    // both use one object over the database.
    val bannerCache = norlerel.NorleRelLocalDataSource(appComponent.databaseProvider.get())
    val bannerGroups = norlerel.NorleRelRepository(
        bannerCache, norlerel.NorleRelRemoteDataSource(retrofit.apiService, retrofit.apiCaller, app.release.UrlResolver()),
    )
    // BrowseContentRepository gets apiService and apiCaller directly, and also indirectly through
    // bannerGroups.
    return BrowseViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        appComponent.navigationComponent.navContainerStateDispatcherProvider.get(),
        BrowseContentRepository(retrofit.apiService, retrofit.apiCaller, bannerGroups, bannerCache, sessions),
        migration,
        migration,
        ProfileFlowFactory(sessions, appComponent.userAvatarRepositoryProvider.get(), appComponent.userTrackingRepositoryProvider.get()),
    )
}

/** A series page: the series from GET series/{id} and its first books, both kept in the database. */
private fun ViewModelComponent.seriesDetailsViewModel(): app.section.list.SeriesDetailsViewModel {
    val sessions = sessions()
    val repository = appComponent.releaseRepositoryProvider.get()
    // Each series page gets its own ReleaseMapCache and its own repository from
    // seriesRepository(). The playback controller is wrapped in PlaybackControllerWrapper.
    return app.section.list.SeriesDetailsViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        BookFilterUseCase(repository, sessions),
        app.release.usecase.ReleaseMapCache(sessions, repository),
        seriesRepository(),
        app.playback2.PlaybackControllerWrapper(appComponent.playbackControllerProvider.get()),
        savedStateHandle,
    )
}

/** A series from the server, kept in the database. */
private fun ViewModelComponent.seriesRepository(): series.SeriesRepository {
    // Builds new local and remote sources on every call, so seriesDetailsViewModel and
    // releaseCollectionViewModel each get a separate repository.
    val network = appComponent.retrofitFactoryProvider.get()
    return series.SeriesRepository(
        series.SeriesLocalDataSource(appComponent.databaseProvider.get()),
        series.SeriesRemoteDataSource(network.apiService, network.apiCaller, app.release.UrlResolver()),
    )
}

/** A paginated release list (release group, search, series or banner group), page by page from the server. */
private fun ViewModelComponent.releaseCollectionViewModel(): app.releases.ReleaseCollectionViewModel {
    val sessions = sessions()
    val repository = appComponent.releaseRepositoryProvider.get()
    // injection.Dependencies bundles five release use cases built on the same sessions and
    // repository, plus a series repository. Its argument order must follow that class's
    // constructor.
    return app.releases.ReleaseCollectionViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        injection.Dependencies(
            releasebundle.ReleaseBundleSource(repository, sessions),
            app.release.usecase.FetchReleaseByContextCachedUseCase(sessions, repository),
            app.release.usecase.FetchReleaseByContextUseCase(sessions, repository),
            app.release.usecase.ChapterSyncer(sessions, repository),
            app.release.usecase.FetchReleaseWithFallbackUseCase(sessions, repository),
            seriesRepository(),
        ),
        savedStateHandle,
    )
}

/** All series matching a search ("see all" of the search's series), page by page from the server. */
private fun ViewModelComponent.seriesCollectionViewModel(): ViewModel {
    // One SearchRepository fills two constructor parameters. The declared return type is only
    // ViewModel, which is all createUiViewModel needs.
    val search = SearchRepository(appComponent.retrofitFactoryProvider.get().apiService)
    return seriescollection.SeriesCollectionViewModel(
        appComponent.eventTrackerProvider.get(), appComponent.screenNavigatorProvider.get(), search, search, savedStateHandle,
    )
}

/** An actor's page: the actor from GET artists/{id} (with its bio) and its top releases, both kept in the database. */
private fun ViewModelComponent.actorViewModel(): app.ui.navigation.ActorViewModel {
    val sessions = sessions()
    val releases = appComponent.releaseRepositoryProvider.get()
    val actors = actorRepository()
    // The same actor repository fills three parameters, and releases and sessions go to both
    // ActorSortedFetcher and ActorDataSource.
    return app.ui.navigation.ActorViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        savedStateHandle,
        FutureResourceLoader(),
        actors,
        actors,
        actor.ActorSortedFetcher(sessions, releases),
        actors,
        actor.ActorDataSource(sessions, releases),
    )
}

/** All actors matching a search ("see all" of the search's actors), page by page from the server. */
private fun ViewModelComponent.actorSearchViewModel(): ViewModel {
    // SearchResultHolder wraps one SearchRepository and fills two parameters.
    val search = app.search.usecase.SearchResultHolder(SearchRepository(appComponent.retrofitFactoryProvider.get().apiService))
    return meldelin.ActorSearchViewModel(
        appComponent.eventTrackerProvider.get(), appComponent.screenNavigatorProvider.get(), search, search, savedStateHandle,
    )
}

/** Actors and their bios from the server (GET artists/{id}), kept in the database. */
private fun ViewModelComponent.actorRepository(): no.rensavo.data.actor.BeatActorRepository {
    // Every call builds a new BeatActorRepository, so actorViewModel and actorsViewModel each hold
    // their own. It takes the database, apiService, apiCaller, a new UrlResolver and the session
    // store, in that order.
    val network = appComponent.retrofitFactoryProvider.get()
    return no.rensavo.data.actor.BeatActorRepository(
        appComponent.databaseProvider.get(), network.apiService, network.apiCaller, app.release.UrlResolver(),
        appComponent.sessionStoreProvider.get(),
    )
}

/** A release's contributors in one role (the stored release_actor rows with their actors). */
private fun ViewModelComponent.actorsViewModel(): ViewModel = actor.ui.ActorsViewModel(
    appComponent.eventTrackerProvider.get(), appComponent.screenNavigatorProvider.get(),
    holder.ActorRepositoryHolder(actorRepository()), savedStateHandle,
)
