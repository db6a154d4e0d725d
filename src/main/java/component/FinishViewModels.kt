/*
 * Builds the end-of-book view model when its class name is requested, and returns null for any
 * other name. The builder reads each application provider once. It then passes the same session
 * holder, release repository, download controller, playback controller and rating repository into
 * many small use cases, so they all act on shared instances. A series repository is assembled from
 * a local database source and a remote source built over the network factory's service and caller.
 */
package component

import actor.ActorDataSource
import actor.ActorSortedFetcher
import androidx.lifecycle.ViewModel
import app.di.downloadControllerProvider
import app.di.readerSyncManagerProvider
import app.di.screenNavigatorProvider
import app.download.usecase.ActiveDownloadsHolder
import app.download.usecase.DownloadQueueHolder
import app.download.usecase.PlaylistSyncer
import app.library.BookFilterUseCase
import app.library.ReleaseSessionSource
import app.playback2.PlaybackControllerWrapper
import app.playback4.IdFetcher
import app.playback4.ReleaseFeaturesLoader
import app.playback4.SuspendingQuery
import app.release.usecase.DownloadUrlUpdater
import app.release.usecase.PositionSyncer
import app.release.usecase.PreferenceStore
import app.release.usecase.ReleaseMapCache
import app.release.usecase.SeriesNextReleaseLoader
import app.session.SeriesRepositoryProvider
import app.settings.PlaybackSettings
import release.finish.ReleaseFinishViewModel

/** Creates the end-of-book screen's view model (ReleaseSyncScreen); null for any other class. */
fun ViewModelComponent.createFinishViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "release.finish.ReleaseFinishViewModel" -> releaseFinishViewModel()
    else -> null
}

/** The finished release, the user's rating of it, its series, author and related books, and its download. */
private fun ViewModelComponent.releaseFinishViewModel(): ReleaseFinishViewModel {
    val tracker = appComponent.eventTrackerProvider.get()
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    val releases = appComponent.releaseRepositoryProvider.get()
    val downloads = appComponent.downloadControllerProvider.get()
    val playback = appComponent.playbackControllerProvider.get()
    // ratingRepository builds a new repository, which the features loader, the query and the id
    // fetcher all share here.
    val ratings = ratingRepository()
    val network = appComponent.retrofitFactoryProvider.get()
    // Only the series repository provider below uses this repository.
    val series = series.SeriesRepository(
        series.SeriesLocalDataSource(appComponent.databaseProvider.get()),
        series.SeriesRemoteDataSource(network.apiService, network.apiCaller, app.release.UrlResolver()),
    )
    // Positional arguments must keep the constructor's order. The download controller reaches the
    // playlist syncer, the queue holder and the active downloads holder.
    return ReleaseFinishViewModel(
        tracker, appComponent.screenNavigatorProvider.get(), ActorSortedFetcher(sessions, releases), ActorDataSource(sessions, releases),
        PlaylistSyncer(appComponent.readerSyncManagerProvider.get(), playback, downloads), DownloadQueueHolder(downloads),
        ActiveDownloadsHolder(downloads), ReleaseFeaturesLoader(ratings, releases, tracker, sessions), releases,
        SuspendingQuery(ratings, sessions), IdFetcher(ratings, sessions), SeriesNextReleaseLoader(releases, sessions),
        BookFilterUseCase(releases, sessions), ReleaseMapCache(sessions, releases), DownloadUrlUpdater(releases),
        PlaybackSettings(releases), PreferenceStore(sessions, releases), ReleaseSessionSource(sessions, releases),
        PositionSyncer(sessions, releases), SeriesRepositoryProvider(series), PlaybackControllerWrapper(playback),
        savedStateHandle,
    )
}
