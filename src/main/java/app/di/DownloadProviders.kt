/*
 * Builds the download side of the app once per ApplicationComponent and hands it out through
 * extension properties on that component. Each provider wraps a lambda in DoubleCheck.provider, so
 * nothing is constructed until get() is called. Later providers call get() on earlier ones: the
 * progress dispatcher and the queue handler both use the stored downloads, and the controller
 * pulls in all four. The per-component instance is kept in a WeakHashMap under a lock, so every
 * accessor on one component reaches the same providers.
 */
package app.di

import app.catalog.DownloadStatus2
import app.download.DownloadController
import app.download.DownloadDataSource
import app.download.DownloadLocalDataSource
import app.download.DownloadProgressDispatcher
import app.download.DownloadQueueHandlerProvider
import app.download.DownloadRepository
import app.download.DownloadRepository2
import app.download.DownloadStorage
import app.download.PersistentDownloadQueue
import app.download2.DownloadConfig
import app.download2.NetworkType
import app.download3.RemoteFileService
import app.downloader.queue.DownloaderQueueHandler
import app.playback.PlaybackErrorNotifier
import app.playback2.SessionPlaybackHolder
import app.provider.DoubleCheck
import app.release.ReleaseService
import app.stream.data.StreamRemoteDataSource
import app.stream.data.StreamRepository
import dagger.internal.Provider
import kotlinx.coroutines.flow.first
import java.util.WeakHashMap

/**
 * The app-scoped download objects, one instance each: the stored downloads, the stream repository
 * the track URLs come from, the progress dispatcher, the download queue (built on first use, with
 * the progress dispatcher registered on it) and the download controller over them.
 */
class DownloadProviders(app: ApplicationComponent) {

    /**
     * Gets the Retrofit factory and the database once and shares them. The database backs both the
     * repository and its DownloadLocalDataSource, and the factory's apiService feeds the
     * ReleaseService.
     */
    val downloadRepositoryProvider: Provider<DownloadRepository2> = DoubleCheck.provider(
            Provider<DownloadRepository2> {
                val factory = app.retrofitFactoryProvider.get()
                val database = app.databaseProvider.get()
                DownloadRepository2(ReleaseService(factory.apiService), database, factory.apiCaller,
                        app.releaseRepositoryProvider.get().dataStore, DownloadStorage(app.application),
                        DownloadDataSource(app.application), DownloadLocalDataSource(database))
            })

    /**
     * Uses the factory's API service and client, plus a PlaybackErrorNotifier over the app
     * database.
     */
    val streamRepositoryProvider: Provider<StreamRepository> = DoubleCheck.provider(
            Provider<StreamRepository> {
                val factory = app.retrofitFactoryProvider.get()
                StreamRepository(StreamRemoteDataSource(factory.apiService, factory.apiClient),
                        PlaybackErrorNotifier(app.databaseProvider.get()))
            })

    /**
     * Depends on the stored downloads, so this get() also builds the download repository if it
     * does not exist yet.
     */
    val downloadProgressDispatcherProvider: Provider<DownloadProgressDispatcher> = DoubleCheck.provider(
            Provider<DownloadProgressDispatcher> {
                DownloadProgressDispatcher(downloadRepositoryProvider.get(),
                        app.navigationComponent.sessionNavigationHolderProvider.get())
            })

    /** The queue starts on a Wi-Fi-only network constraint when "download only on Wi-Fi" is on. */
    val downloadQueueHandlerProvider: Provider<DownloadQueueHandlerProvider> = DoubleCheck.provider(
            Provider<DownloadQueueHandlerProvider> {
                DownloadQueueHandlerProvider {
                    // The setting is read once, with first(), when the handler lambda runs. The
                    // network type chosen from it is fixed into the DownloadConfig built below.
                    val unmeteredOnly = app.sessionStoreProvider.get().downloadOnlyOnWifi().value.first()
                    val sessions = app.navigationComponent.sessionNavigationHolderProvider.get()
                    // Downloads an ended process left running go back to the queue; each goes on
                    // from its partial file.
                    downloadRepositoryProvider.get().updateStates(sessions.createNavigationState().first(),
                            arrayOf(DownloadStatus2.IN_PROGRESS), DownloadStatus2.PENDING)
                    // The state reset above runs before the queue is created, so the queue is
                    // built over downloads that are already PENDING.
                    val queue = PersistentDownloadQueue(downloadRepositoryProvider.get(), sessions)
                    val fileService = app.retrofitFactoryProvider.get().retrofit.create(RemoteFileService::class.java)
                    // Example: with the Wi-Fi-only setting true the config gets
                    // NetworkType.UNMETERED; with it false it gets NetworkType.ANY.
                    DownloaderQueueHandler.initialize(DownloadConfig(app.application, queue, fileService,
                            if (unmeteredOnly) NetworkType.UNMETERED else NetworkType.ANY))
                    // initialize() is expected to set the singleton instance, and the !! throws a
                    // NullPointerException if it did not. The progress dispatcher is then
                    // registered for state changes on that instance.
                    DownloaderQueueHandler.instance!!.also { it.onStateChanged(downloadProgressDispatcherProvider.get()) }
                }
            })

    val downloadControllerProvider: Provider<DownloadController> = DoubleCheck.provider(
            Provider<DownloadController> {
                // DownloadRepository is the DownloadController implementation. Building it calls
                // get() on the queue handler, stored-downloads, stream and dispatcher providers,
                // and creates its own DownloadStorage and SessionPlaybackHolder.
                DownloadRepository(downloadQueueHandlerProvider.get(), downloadRepositoryProvider.get(),
                        streamRepositoryProvider.get(), DownloadStorage(app.application), downloadProgressDispatcherProvider.get(),
                        SessionPlaybackHolder(app.sessionStoreProvider.get(), app), app.connectivityStateResolverProvider.get(),
                        app.eventTrackerProvider.get(), app.releaseRepositoryProvider.get(),
                        app.navigationComponent.sessionNavigationHolderProvider.get())
            })
}

/**
 * Holds one DownloadProviders per ApplicationComponent. The map is also the lock, so two threads
 * asking for the same component at once get a single instance.
 */
private val downloadProviders = WeakHashMap<ApplicationComponent, DownloadProviders>()

private val ApplicationComponent.downloads: DownloadProviders
    get() = synchronized(downloadProviders) { downloadProviders.getOrPut(this) { DownloadProviders(this) } }

/**
 * Each public accessor goes through downloads, so repeated calls return the same Provider object
 * rather than a new one.
 */
val ApplicationComponent.downloadRepositoryProvider: Provider<DownloadRepository2> get() = downloads.downloadRepositoryProvider

val ApplicationComponent.streamRepositoryProvider: Provider<StreamRepository> get() = downloads.streamRepositoryProvider

val ApplicationComponent.downloadProgressDispatcherProvider: Provider<DownloadProgressDispatcher>
    get() = downloads.downloadProgressDispatcherProvider

val ApplicationComponent.downloadQueueHandlerProvider: Provider<DownloadQueueHandlerProvider>
    get() = downloads.downloadQueueHandlerProvider

val ApplicationComponent.downloadControllerProvider: Provider<DownloadController> get() = downloads.downloadControllerProvider
