package app.di

import app.download.DownloadStorage
import app.playback.PlaybackErrorNotifier
import app.provider.DoubleCheck
import app.reader2.ReaderResourceProvider
import app.reader2.ReaderStateHolder
import app.reader2.ReportLoader
import app.reader5.EventListener
import app.reader5.ReaderEngineImpl
import app.stream.data.StreamRemoteDataSource
import dagger.internal.Provider
import decryption.ReaderEngineDecryptorProvider
import reader2.ReaderListenerRegistry
import java.util.WeakHashMap

/**
 * The app-scoped reader objects, one instance each: the reading engine and the listeners its
 * events reach, the reader state held from those events, and the resource provider that finds a
 * release's e-book (downloaded file or online stream, behind the access gate).
 */
class ReaderProviders(app: ApplicationComponent) {

    /** The listeners every reader engine event is dispatched to (ListenersDispatcher over it). */
    val readerListenerRegistryProvider: Provider<ReaderListenerRegistry> = DoubleCheck.provider(
            Provider<ReaderListenerRegistry> { ReaderListenerRegistry() })

    val readerEngineProvider: Provider<EventListener> = DoubleCheck.provider(
            Provider<EventListener> { ReaderEngineImpl().apply { listenersHolder = readerListenerRegistryProvider.get() } })

    /** The one reader state (ReaderCallbacks and ReaderStateFlows) of the app's reading engine. */
    val readerStateHolderProvider: Provider<ReaderStateHolder> = DoubleCheck.provider(
            Provider<ReaderStateHolder> { ReaderStateHolder(readerEngineProvider.get()) })

    /**
     * Downloads are written as they come (DownloadQueueHandler has no sink cipher), so a downloaded
     * e-book is read without a decryptor.
     */
    val readerResourceProviderProvider: Provider<ReaderResourceProvider> = DoubleCheck.provider(
            Provider<ReaderResourceProvider> {
                val factory = app.retrofitFactoryProvider.get()
                val database = app.databaseProvider.get()
                val loader = ReportLoader(DownloadStorage(app.application), app.downloadRepositoryProvider.get(),
                        app.navigationComponent.sessionNavigationHolderProvider.get(),
                        StreamRemoteDataSource(factory.apiService, factory.apiClient),
                        app.releaseRepositoryProvider.get().dataStore, PlaybackErrorNotifier(database))
                ReaderResourceProvider(database, loader, ReaderEngineDecryptorProvider { null })
            })
}

private val readerProviders = WeakHashMap<ApplicationComponent, ReaderProviders>()

private val ApplicationComponent.reader: ReaderProviders
    get() = synchronized(readerProviders) { readerProviders.getOrPut(this) { ReaderProviders(this) } }

val ApplicationComponent.readerListenerRegistryProvider: Provider<ReaderListenerRegistry>
    get() = reader.readerListenerRegistryProvider

val ApplicationComponent.readerEngineProvider: Provider<EventListener> get() = reader.readerEngineProvider

val ApplicationComponent.readerStateHolderProvider: Provider<ReaderStateHolder> get() = reader.readerStateHolderProvider

val ApplicationComponent.readerResourceProviderProvider: Provider<ReaderResourceProvider>
    get() = reader.readerResourceProviderProvider

/** The start-up task that sets up the reading engine every reader view takes (common.readerEngineComponent). */
fun ApplicationComponent.readerEngineStarter(): app.blur.ApplicationStartupTask = app.reader5.ReaderEngineInitializer(
        retrofitFactoryProvider.get().client,
        Provider { reader2.ListenersDispatcher(readerListenerRegistryProvider.get()) })
