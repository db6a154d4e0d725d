package app.di

import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.config.SettingsStore
import app.logging.PageKeyFormatter
import app.network.RetrofitFactory
import app.pagination.PaginatedReleasesInMemoryCache
import app.progress.ProgressSource
import app.progress4.RemoteProgressSource
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRepository
import app.release.ReleaseRepositoryImpl
import app.storage.ReleaseStore
import app.text.ListSeparator
import no.rensavo.data.common.db.BeatDatabase
import search.SearchRepository

/** The release repository with its sources: the remote one on [factory]'s client, the local one on [database]. */
fun createReleaseRepository(factory: RetrofitFactory, database: BeatDatabase): ReleaseRepositoryImpl {
    val local = ReleaseLocalDataSource(database, SettingsStore())
    val remote = createReleaseRemote(factory, local)
    return ReleaseRepositoryImpl(
        remote,
        local,
        remote,
        local,
        ProgressSource(database, factory.apiCaller, factory.apiService),
        RemoteProgressSource(factory.apiCaller, factory.apiService),
        SearchRepository(factory.apiService),
        ListSeparator(),
        PaginatedReleasesInMemoryCache()
    )
}

/** The release endpoints on [factory]'s client (answers paged by Content-Range); fetched releases go to [store]. */
fun createReleaseRemote(factory: RetrofitFactory, store: ReleaseStore) = ReleaseRepository(
    factory.apiService,
    factory.apiCaller,
    store,
    HeaderPaginationHandler.Factory(),
    PaginatedCollectionFetcher(factory.apiCaller, PageKeyFormatter())
)
