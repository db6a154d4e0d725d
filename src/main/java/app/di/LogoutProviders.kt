/*
 * Builds, once per ApplicationComponent, the objects that logging out tears down, and exposes them
 * through extension properties on that component. The download and reader providers are not
 * rebuilt here. They are taken from the component's own accessors, so they are the same Provider
 * objects the rest of the code uses. The local providers wrap lambdas in DoubleCheck.provider and
 * run only on get(). LogoutCoordinator sits at the top: building it pulls in the reader sync
 * manager, download controller, auth repository and runtime store.
 */
package app.di

import app.auth5.AuthRepository
import app.auth5.CookieCleaner
import app.download.DownloadController
import app.download.DownloadRepository2
import app.playback.PlaybackErrorNotifier
import app.playback2.SessionPlaybackHolder
import app.provider.DoubleCheck
import app.reader2.ReaderStateHolder
import app.reader3.ReaderSyncManager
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
 * coordinator over them.
 */
class LogoutProviders(app: ApplicationComponent) {

    val globalRuntimeStoreProvider: Provider<GlobalRuntimeStore> = DoubleCheck.provider(
            Provider<GlobalRuntimeStore> { GlobalRuntimeStore() })

    /** The stored downloads and their controller (DownloadProviders.kt). */
    val downloadRepositoryProvider: Provider<DownloadRepository2> = app.downloadRepositoryProvider

    /**
     * Read at construction, so creating LogoutProviders also creates this component's
     * DownloadProviders if that has not happened yet.
     */
    val downloadControllerProvider: Provider<DownloadController> = app.downloadControllerProvider

    /** The one reader state (ReaderProviders.kt). */
    val readerStateHolderProvider: Provider<ReaderStateHolder> = app.readerStateHolderProvider

    val readerSyncManagerProvider: Provider<ReaderSyncManager> = DoubleCheck.provider(
            Provider<ReaderSyncManager> {
                val readerState = readerStateHolderProvider.get()
                // The same reader state object is passed for two constructor parameters.
                ReaderSyncManager(readerState, app.navigationComponent.sessionNavigationHolderProvider.get(),
                        app.readerResourceProviderProvider.get(), app.releaseRepositoryProvider.get(), readerState,
                        downloadRepositoryProvider.get(),
                        SessionPlaybackHolder(app.sessionStoreProvider.get(), app), app.connectivityStateResolverProvider.get(),
                        PlaybackErrorNotifier(app.databaseProvider.get()))
            })

    val playbackStateSynchronizerProvider: Provider<PlaybackStateSynchronizer> = DoubleCheck.provider(
            Provider<PlaybackStateSynchronizer> {
                // Depends on readerSyncManagerProvider, so getting this also builds the sync
                // manager if needed.
                PlaybackStateSynchronizer(app.playbackControllerProvider.get(), readerSyncManagerProvider.get(),
                        readerStateHolderProvider.get(), app.releaseRepositoryProvider.get(),
                        app.navigationComponent.sessionNavigationHolderProvider.get(), app.playbackStateDispatcherProvider.get())
            })

    val authRepositoryProvider: Provider<AuthRepository> = DoubleCheck.provider(
            Provider<AuthRepository> {
                val factory = app.retrofitFactoryProvider.get()
                // The database is wrapped in lazy, so UserLocalDataSource reaches
                // app.databaseProvider only on its first read, not when the repository is built.
                AuthRepository(factory.apiClient, app.sessionStoreProvider.get(), downloadRepositoryProvider.get(), CookieCleaner(),
                        UserLocalDataSource(lazy { app.databaseProvider.get() }), AccountRepository(factory.apiCaller, factory.apiService),
                        factory.eventDispatcher)
            })

    val logoutCoordinatorProvider: Provider<LogoutCoordinator> = DoubleCheck.provider(
            Provider<LogoutCoordinator> {
                // A new ReleasesSyncScheduler and ProfileNavigator are created with the
                // coordinator; every other argument comes from a shared provider.
                LogoutCoordinator(app.sleepModeControllerProvider.get(), app.playbackControllerProvider.get(),
                        readerSyncManagerProvider.get(), downloadControllerProvider.get(), authRepositoryProvider.get(),
                        globalRuntimeStoreProvider.get(), ReleasesSyncScheduler(app.application),
                        ProfileNavigator(app.sessionStoreProvider.get()))
            })
}

/**
 * Holds one LogoutProviders per component, created under the map's lock, as with the download
 * providers.
 */
private val logoutProviders = WeakHashMap<ApplicationComponent, LogoutProviders>()

private val ApplicationComponent.logout: LogoutProviders
    get() = synchronized(logoutProviders) { logoutProviders.getOrPut(this) { LogoutProviders(this) } }

/**
 * All five public accessors read through logout, so they share one LogoutProviders per component.
 */
val ApplicationComponent.logoutCoordinatorProvider: Provider<LogoutCoordinator> get() = logout.logoutCoordinatorProvider

val ApplicationComponent.authRepositoryProvider: Provider<AuthRepository> get() = logout.authRepositoryProvider

val ApplicationComponent.readerSyncManagerProvider: Provider<ReaderSyncManager> get() = logout.readerSyncManagerProvider

val ApplicationComponent.globalRuntimeStoreProvider: Provider<GlobalRuntimeStore> get() = logout.globalRuntimeStoreProvider

val ApplicationComponent.playbackStateSynchronizerProvider: Provider<PlaybackStateSynchronizer> get() = logout.playbackStateSynchronizerProvider
