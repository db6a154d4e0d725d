/*
 * Builds the release details container, details, purchase and share view models by class name, and
 * hands every other name to the rating factory instead of returning null, so one call covers both
 * groups of screens. Each builder takes its objects from the application component. The details
 * builder gets the tracker, session holder, release repository, rating repository and playback
 * controller once, then passes each one to every collaborator that needs it. The purchase builder
 * pairs the release repository with a balance repository over a newly created settings store.
 */
package component

import androidx.lifecycle.ViewModel
import app.config.SettingsStore
import app.release.usecase.PlaybackSubmitter
import balance.BalanceRepository
import bookmarks.BookmarkActions
import bookmarks.ObserveBookmarkCount
import purchase.ReleasePurchaseViewModel
import release.details.ReleaseDetailsContainerViewModel
import release.details.ReleaseDetailsViewModel
import release.details.ReleaseBookshelves
import app.releasegroup.ReleaseGroupLocalDataSource
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import settings.UpdateDownloadOnlyOnWifiSettingUseCase
import app.di.logoutCoordinatorProvider
import app.di.downloadControllerProvider
import app.di.readerStateHolderProvider
import app.di.screenNavigatorProvider
import app.playback2.PlaybackItemLoader
import app.playback2.SessionPlaybackHolder
import app.download.usecase.PlaylistSyncer
import app.di.readerSyncManagerProvider
import app.playback4.ReleaseFeaturesLoader
import app.playback4.SuspendingQuery
import app.screen.FeatureDestinationProvider
import app.settings.ResourceFlags
import app.holder.LocalItemMapper
import app.holder.ReaderWrapper
import app.holder.ValueHolder
import app.image.StickerModel
import app.sharecard.BitmapLabelView
import app.sharecard.ShareImageCreator

/** Creates the release details and rating screens' view models; null for any other class. */
fun ViewModelComponent.createDetailsViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "release.details.ReleaseDetailsContainerViewModel" -> ReleaseDetailsContainerViewModel(
        appComponent.eventTrackerProvider.get(), appComponent.releaseRepositoryProvider.get(), savedStateHandle)
    "release.details.ReleaseDetailsViewModel" -> releaseDetailsViewModel()
    "purchase.ReleasePurchaseViewModel" -> ReleasePurchaseViewModel(
        appComponent.eventTrackerProvider.get(), purchaseSubmitter(), savedStateHandle)
    "sharing.ShareReleaseViewModel" -> shareReleaseViewModel()
    else -> createRatingViewModel(modelClass)
}

/** The share sheet: its release, and the share image creator behind its targets, messages and story images. */
private fun ViewModelComponent.shareReleaseViewModel(): ViewModel {
    val application = appComponent.application
    val releases = appComponent.releaseRepositoryProvider.get()
    // Registers with the application each time this builder runs, before the image creator is
    // constructed.
    StickerModel.register(application)
    // One creator instance is passed to all three wrappers below, so the reader, value holder and
    // mapper all wrap the same object.
    val creator = ShareImageCreator(application, BitmapLabelView(application), releases.dataStore)
    return sharing.ShareReleaseViewModel(appComponent.eventTrackerProvider.get(), application, appComponent.screenNavigatorProvider.get(),
        releases, ReaderWrapper(creator), ValueHolder(creator), LocalItemMapper(creator), savedStateHandle)
}

/** Buys a release and then refreshes the user's balances (into a store of this view model's own). */
private fun ViewModelComponent.purchaseSubmitter(): PlaybackSubmitter {
    // The network factory's service and caller both go to the balance repository, whose settings
    // store is new for each submitter.
    val retrofit = appComponent.retrofitFactoryProvider.get()
    return PlaybackSubmitter(
        appComponent.releaseRepositoryProvider.get(),
        BalanceRepository(retrofit.apiService, retrofit.apiCaller, SettingsStore()),
        appComponent.eventTrackerProvider.get(),
        appComponent.navigationComponent.sessionNavigationHolderProvider.get(),
    )
}

/** The page of a release: the release and the user's access, ratings and lists, and the player. */
private fun ViewModelComponent.releaseDetailsViewModel(): ReleaseDetailsViewModel {
    // The same tracker goes to the view model and to the features loader.
    val tracker = appComponent.eventTrackerProvider.get()
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    val releases = appComponent.releaseRepositoryProvider.get()
    // ratingRepository builds a new repository for each view model, and that one repository is
    // shared by the query, the features loader and the view model itself.
    val ratings = ratingRepository()
    // One controller reference feeds the item loader, the playlist syncer and the view model.
    val controller = appComponent.playbackControllerProvider.get()
    // Arguments are positional, so their order must match the constructor.
    // userReleaseGroupService() is called twice: once for the view model and once for the
    // bookshelves.
    return ReleaseDetailsViewModel(
        tracker, appComponent.screenNavigatorProvider.get(), FeatureDestinationProvider(),
        ResourceFlags(appComponent.application), appComponent.logoutCoordinatorProvider.get(),
        BookmarkActions(appComponent.screenNavigatorProvider.get()), ObserveBookmarkCount(bookmarkSource()), sessions,
        PlaybackItemLoader(controller, appComponent.readerStateHolderProvider.get()), controller,
        userReleaseGroupService(), appComponent.downloadControllerProvider.get(), SuspendingQuery(ratings, sessions), ReleaseFeaturesLoader(ratings, releases, tracker, sessions),
        ratings, appComponent.playerRepositoryProvider.get(), releases,
        ReleaseBookshelves(userReleaseGroupService(), ReleaseGroupLocalDataSource(appComponent.databaseProvider.get(), releases.dataStore), sessions),
        UpdateStreamOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get()),
        UpdateDownloadOnlyOnWifiSettingUseCase(appComponent.sessionStoreProvider.get(), appComponent.downloadControllerProvider.get()),
        appComponent.playbackStateDispatcherProvider.get(),
        SessionPlaybackHolder(appComponent.sessionStoreProvider.get(), appComponent),
        PlaylistSyncer(appComponent.readerSyncManagerProvider.get(), controller, appComponent.downloadControllerProvider.get()),
        savedStateHandle,
    )
}
