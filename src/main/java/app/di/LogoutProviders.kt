package app.di

import app.auth5.AuthRepository
import app.auth5.CookieCleaner
import app.download.DownloadController
import app.download.DownloadDataSource
import app.download.DownloadLocalDataSource
import app.download.DownloadRepository
import app.download.DownloadRepository2
import app.download.DownloadStorage
import app.playback.PlaybackErrorNotifier
import app.playback2.SessionPlaybackHolder
import app.provider.DoubleCheck
import app.reader2.ReaderStateHolder
import app.reader3.ReaderSyncManager
import app.release.ReleaseService
import app.release.usecase.PlaybackStateSynchronizer
import app.session2.LogoutCoordinator
import app.userprofile.AccountRepository
import app.userprofile.UserLocalDataSource
import dagger.internal.Provider
import profile.ProfileNavigator
import runtime.GlobalRuntimeStore
import sync.releases.ReleasesSyncScheduler
import java.util.WeakHashMap

/**
 * The app-scoped objects that logging in and out share, one instance each: the reader's sync
 * manager, the stored downloads and their controller, the auth repository and the logout
 * coordinator over them. Still to come from their parts: the reader's state holder and resource
 * provider (readerEngineProvider, readerResourceProviderProvider), the download queue's
 * handler, progress dispatcher and stream repository, and the client events dispatcher.
 */
class LogoutProviders(app: ApplicationComponent) {

    val globalRuntimeStoreProvider: Provider<GlobalRuntimeStore> = DoubleCheck.provider(
            Provider<GlobalRuntimeStore> { GlobalRuntimeStore() })

    val downloadRepositoryProvider: Provider<DownloadRepository2> = DoubleCheck.provider(
            Provider<DownloadRepository2> {
                val factory = app.retrofitFactoryProvider.get()
                val database = app.databaseProvider.get()
                DownloadRepository2(ReleaseService(factory.apiService), database, factory.apiCaller,
                        app.releaseRepositoryProvider.get().dataStore, DownloadStorage(app.application),
                        DownloadDataSource(app.application), DownloadLocalDataSource(database))
            })

    val downloadControllerProvider: Provider<DownloadController> = DoubleCheck.provider(
            Provider<DownloadController> {
                DownloadRepository(app.downloadQueueHandlerProvider.get(), downloadRepositoryProvider.get(),
                        app.streamRepositoryProvider.get(), DownloadStorage(app.application), app.downloadProgressDispatcherProvider.get(),
                        SessionPlaybackHolder(app.sessionStoreProvider.get(), app), app.connectivityStateResolverProvider.get(),
                        app.eventTrackerProvider.get(), app.releaseRepositoryProvider.get(),
                        app.navigationComponent.sessionNavigationHolderProvider.get())
            })

    /** The one reader state (ReaderCallbacks and ReaderStateFlows) of the app's reading engine. */
    val readerStateHolderProvider: Provider<ReaderStateHolder> = DoubleCheck.provider(
            Provider<ReaderStateHolder> { ReaderStateHolder(app.readerEngineProvider.get()) })

    val readerSyncManagerProvider: Provider<ReaderSyncManager> = DoubleCheck.provider(
            Provider<ReaderSyncManager> {
                val readerState = readerStateHolderProvider.get()
                ReaderSyncManager(readerState, app.navigationComponent.sessionNavigationHolderProvider.get(),
                        app.readerResourceProviderProvider.get(), app.releaseRepositoryProvider.get(), readerState,
                        downloadRepositoryProvider.get(),
                        SessionPlaybackHolder(app.sessionStoreProvider.get(), app), app.connectivityStateResolverProvider.get(),
                        PlaybackErrorNotifier(app.databaseProvider.get()))
            })

    val playbackStateSynchronizerProvider: Provider<PlaybackStateSynchronizer> = DoubleCheck.provider(
            Provider<PlaybackStateSynchronizer> {
                PlaybackStateSynchronizer(app.playbackControllerProvider.get(), readerSyncManagerProvider.get(),
                        readerStateHolderProvider.get(), app.releaseRepositoryProvider.get(),
                        app.navigationComponent.sessionNavigationHolderProvider.get(), app.playbackStateDispatcherProvider.get())
            })

    val authRepositoryProvider: Provider<AuthRepository> = DoubleCheck.provider(
            Provider<AuthRepository> {
                val factory = app.retrofitFactoryProvider.get()
                AuthRepository(factory.apiClient, app.sessionStoreProvider.get(), downloadRepositoryProvider.get(), CookieCleaner(),
                        UserLocalDataSource(lazy { app.databaseProvider.get() }), AccountRepository(factory.apiCaller, factory.apiService),
                        factory.eventDispatcher)
            })

    val logoutCoordinatorProvider: Provider<LogoutCoordinator> = DoubleCheck.provider(
            Provider<LogoutCoordinator> {
                LogoutCoordinator(app.sleepModeControllerProvider.get(), app.playbackControllerProvider.get(),
                        readerSyncManagerProvider.get(), downloadControllerProvider.get(), authRepositoryProvider.get(),
                        globalRuntimeStoreProvider.get(), ReleasesSyncScheduler(app.application),
                        ProfileNavigator(app.sessionStoreProvider.get()))
            })
}

private val logoutProviders = WeakHashMap<ApplicationComponent, LogoutProviders>()

private val ApplicationComponent.logout: LogoutProviders
    get() = synchronized(logoutProviders) { logoutProviders.getOrPut(this) { LogoutProviders(this) } }

val ApplicationComponent.logoutCoordinatorProvider: Provider<LogoutCoordinator> get() = logout.logoutCoordinatorProvider

val ApplicationComponent.authRepositoryProvider: Provider<AuthRepository> get() = logout.authRepositoryProvider

val ApplicationComponent.readerSyncManagerProvider: Provider<ReaderSyncManager> get() = logout.readerSyncManagerProvider

val ApplicationComponent.downloadControllerProvider: Provider<DownloadController> get() = logout.downloadControllerProvider

val ApplicationComponent.globalRuntimeStoreProvider: Provider<GlobalRuntimeStore> get() = logout.globalRuntimeStoreProvider

val ApplicationComponent.readerStateHolderProvider: Provider<ReaderStateHolder> get() = logout.readerStateHolderProvider

val ApplicationComponent.playbackStateSynchronizerProvider: Provider<PlaybackStateSynchronizer> get() = logout.playbackStateSynchronizerProvider
