/*
 * Builds the Settings view model by passing application-level objects, plus new sync, download and
 * setting helpers, by position to SettingsViewModel. createStartViewModel calls it for
 * SettingsViewModel's class name.
 */
package component

import app.di.downloadControllerProvider
import app.di.logoutCoordinatorProvider
import app.di.readerSyncManagerProvider
import app.di.screenNavigatorProvider
import app.di.userProfileSwitchHandlerProvider
import app.download.usecase.AlbumSyncer
import app.download.usecase.DownloadFetcher
import app.download.usecase.LibrarySyncer
import app.screen.FeatureDestinationProvider
import app.di.appThemeStore
import app.sessionstore.SessionStore as UserSessionStore
import app.settings.presentation.SettingsViewModel
import settings.UpdateDownloadOnlyOnWifiSettingUseCase
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/** The Settings screen's view model: network and theme settings, storage, profiles, logout. */
internal fun ViewModelComponent.createSettingsViewModel(): SettingsViewModel {
    val application = appComponent.application
    val downloads = appComponent.downloadControllerProvider.get()
    val readerSync = appComponent.readerSyncManagerProvider.get()
    val playback = appComponent.playbackControllerProvider.get()
    val sessions = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
    // This store from sessionStoreProvider is passed directly and into both Wi-Fi setting use
    // cases. UserSessionStore below is a separate wrapper around the retrofit factory's session
    // store, and the alias import keeps the two SessionStore names apart.
    val settings = appComponent.sessionStoreProvider.get()
    // LibrarySyncer and AlbumSyncer take the same four objects in the same order. downloads is
    // also passed on its own, to DownloadFetcher, and to the download setting use case.
    return SettingsViewModel(
        appComponent.eventTrackerProvider.get(),
        application,
        appComponent.screenNavigatorProvider.get(),
        FeatureDestinationProvider(),
        appComponent.userProfileSwitchHandlerProvider.get(),
        appComponent.logoutCoordinatorProvider.get(),
        LibrarySyncer(readerSync, playback, downloads, sessions),
        AlbumSyncer(readerSync, playback, downloads, sessions),
        DownloadFetcher(downloads, sessions),
        downloads,
        settings,
        UserSessionStore(appComponent.retrofitFactoryProvider.get().sessionStore),
        sessions,
        UpdateStreamOnlyOnWifiSettingUseCase(settings),
        UpdateDownloadOnlyOnWifiSettingUseCase(settings, downloads),
        appComponent.appThemeStore,
        appComponent.accountComponent.profileRepositoryHolder,
    )
}
