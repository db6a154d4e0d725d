/*
 * Wires the release group screen's view model. It combines a DefaultReleaseGroupRepository with a
 * release map cache and a book filter, both over one session holder and release repository. The
 * repository pairs a local source over the database and the release data store with a remote
 * source that pages through the API.
 */
package component

import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.di.screenNavigatorProvider
import app.logging.PageKeyFormatter
import app.dialog.ReleaseGroupViewModel
import app.future.FutureResourceLoader
import app.library.BookFilterUseCase
import app.release.usecase.ReleaseMapCache
import app.releasegroup.DefaultReleaseGroupRepository
import app.releasegroup.ReleaseGroupLocalDataSource
import app.releasegroup.ReleaseGroupRemoteDataSource

/** The view model of a release group's screen (app.dialog.ReleaseGroupFragment), opened from My Books. */
internal fun ViewModelComponent.releaseGroupViewModel(): ReleaseGroupViewModel {
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    val repository = appComponent.releaseRepositoryProvider.get()
    val network = appComponent.retrofitFactoryProvider.get()
    // Built from the same parts as the sources inside userReleaseGroupService, but wrapped in
    // DefaultReleaseGroupRepository and not shared with it.
    val groups = DefaultReleaseGroupRepository(
        ReleaseGroupLocalDataSource(appComponent.databaseProvider.get(), repository.dataStore),
        ReleaseGroupRemoteDataSource(
            network.apiService,
            network.apiCaller,
            HeaderPaginationHandler.Factory(),
            PaginatedCollectionFetcher(network.apiCaller, PageKeyFormatter()),
        ),
    )
    return ReleaseGroupViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        savedStateHandle,
        FutureResourceLoader(),
        ReleaseMapCache(sessions, repository),
        BookFilterUseCase(repository, sessions),
        groups,
    )
}
