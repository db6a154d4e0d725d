/*
 * Wires up progress syncing at app start by building the player and reader brokers, the sync
 * client and the dispatcher by hand, and publishing each as a static instance. Before that, it
 * launches the playback and reader progress collectors on the tracker's scope. The steps run in a
 * fixed order. Each broker's interactor is started only after its holder field is set. The client
 * and dispatcher instances must be published before the final loop reads them. One context and one
 * AuthManager are shared by the client, dispatcher and scheduler. Each broker ends up with a save
 * handler and a dispatch handler as its receivers.
 */
package app.progresssync

import app.blur.ApplicationStartupTask
import app.progress4.PlaybackProgressCollector
import app.progress4.ReaderProgressCollector
import app.progress4.ReleaseProgressTracker
import app.dispatch.TraceProvider
import app.dispatch.LogHelper
import app.util.ComponentRegistry
import kotlinx.coroutines.launch
import engine.PlayerEngine
import app.reader5.EventListener
import app.auth2.ApiClient
import sdk.progresssync.player.module.PlayerMapperFactory
import sdk.progresssync.player.module.ConfigProvider
import sdk.progresssync.player.module.PlayerConfigModule
import sdk.progresssync.player.module.PlayerTrackerFactory
import app.provider2.ComponentHolderProvider
import app.provider2.ExecutorProvider
import sdk.progresssync.player.provider.PlayerBrokerModule
import sdk.progresssync.player.provider.PlayerEngineProvider
import sdk.progresssync.player.executor.PlayerExecutorModule
import sdk.progresssync.player.component.PlayerBrokerComponent
import sdk.progresssync.player.store.StoreFactory
import sdk.progresssync.player.state.StateFactory
import sdk.progresssync.player.interactor.InteractorFactory
import sdk.progresssync.player.interactor.PlayerProgressFactory
import sdk.progresssync.player.domain.ProgressInteractor
import sdk.progresssync.holder.ProgressInteractorHolder
import sdk.progresssync.reader.config.ProgressSyncReaderBrokerConfiguration
import sdk.progresssync.reader.module.ReaderConfigModule
import sdk.progresssync.reader.module.ReaderConfigProvider
import sdk.progresssync.reader.module.ReaderEngineProvider
import sdk.progresssync.reader.module.ReaderExecutorModule
import sdk.progresssync.reader.module.ReaderExecutorProvider
import sdk.progresssync.reader.module.ReaderHolderProvider
import sdk.progresssync.reader.module.ReaderMapperFactory
import sdk.progresssync.reader.module.ReaderTrackerFactory
import sdk.progresssync.reader.di.ReaderBrokerModule
import sdk.progresssync.reader.component.ReaderBrokerComponent
import sdk.progresssync.reader.store.ReaderStoreFactory
import sdk.progresssync.reader.state.ReaderStateFactory
import sdk.progresssync.reader.interactor.ReaderInteractorFactory
import sdk.progresssync.reader.interactor.ReaderProgressFactory
import sdk.progresssync.reader.domain.ReaderProgressInteractor
import sdk.progresssync.reader.holder.ReaderInteractorHolder
import app.provider.ScopedProvider
import sdk.progresssync.dispatcher.component.DispatcherComponent
import app.playback.ValueHolder
import settings.SettingValueHolder
import app.progress.dispatch.DispatchController
import app.progresssync2.ProgressSyncScheduler
import sdk.progresssync.dispatcher.schedule.DispatchModule
import sdk.progresssync.dispatcher.holder.ControllerHolder
import sdk.progresssync.dispatcher.ProgressSyncDispatcher
import sdk.progresssync.dispatcher.DispatcherConfigurationMessage
import sdk.progresssync.dispatcher.config.ProgressSyncDispatcherConfiguration
import auth2.AuthManager
import progress.sync.ProgressSyncPlayerBroker
import progress.sync.ProgressSyncInitMessage
import app.player.sync.ProgressSyncPlayerBrokerConfiguration
import app.sync3.ProgressSyncReaderBroker
import app.sync3.InitLogMessage
import receiver.ProgressReceiverBroker
import progress.handler.ProgressSaveHandler
import progress.handler.ProgressDispatchHandler
import sdk.progresssync.client.ProgressSyncClient
import sdk.progresssync.client.ClientConfigurationMessage
import sdk.progresssync.client.mapping.ProgressConverter
import sdk.progresssync.client.config.ProgressSyncClientConfiguration
import sdk.progresssync.client.module.ContextModule
import sdk.progresssync.client.module.ContextProvider
import sdk.progresssync.client.module.DatabaseModule
import sdk.progresssync.client.module.DatabaseProvider
import sdk.progresssync.client.component.ClientComponent
import sdk.progresssync.client.repository.ProgressRepository
import app.common.RepositoryHolder
import no.rensavo.BeatApplication
import no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase

/** Startup task that wires the player and reader progress brokers to the progress sync client and dispatcher. */
internal class ProgressSyncInitializer(
    private val playerEngine: PlayerEngine,
    private val readerEngine: EventListener,
    private val apiClient: ApiClient,
    private val releaseMapper: ReleaseSyncMapper,
    private val trackMapper: TrackEventMapper,
    private val metadataEnricher: ProgressMetadataEnricher,
    private val progressTracker: ReleaseProgressTracker
) : ApplicationStartupTask {
    /**
     * This is a fixed value handed to the startup framework; how it ranks against other tasks is
     * decided outside this class.
     */
    override val priority: Int get() = 30_000_000

    override fun start(application: BeatApplication) {
        val scope = progressTracker.scope
        // Each launch returns at once, so both collectors keep running on the tracker's scope
        // while the rest of start continues synchronously.
        scope.launch { PlaybackProgressCollector(progressTracker).run() }
        scope.launch { ReaderProgressCollector(progressTracker).run() }
        LogHelper.debug(this) { "Initializing BtProgressSyncPlayerBroker" }
        // Player progress goes through metadataEnricher as the dispatch interceptor, and
        // releaseMapper builds the release-level sync events.
        val config = ProgressSyncPlayerBrokerConfiguration(
            playerEngine, releaseMapper, dispatchInterceptor = metadataEnricher
        )
        LogHelper.debug(ProgressSyncPlayerBroker.Companion, ProgressSyncInitMessage(config))
        // Builds the player broker's dependency graph and starts its interactor
        val playerProgressBroker = ProgressSyncPlayerBroker()
        val configModule = PlayerConfigModule(config)
        val brokerModule = PlayerBrokerModule()
        val executorModule = PlayerExecutorModule()
        val component = PlayerBrokerComponent()
        // This one config provider is reused by the store, mapper, holder and engine providers
        // below, so they all read the same configuration.
        val configProvider = ConfigProvider(configModule, 1)
        component.configProvider = configProvider
        val executorProvider = ExecutorProvider(executorModule)
        component.storeProvider = ScopedProvider.scoped(StoreFactory(executorProvider, configProvider))
        // One state provider feeds both the tracker factory and the broker's progressReceiversHolder.
        val stateProvider = ScopedProvider.scoped(StateFactory.Holder.instance)
        component.stateProvider = stateProvider
        component.trackerFactory = PlayerTrackerFactory(brokerModule, stateProvider, 2)
        component.mapperFactory = PlayerMapperFactory(brokerModule, component.configProvider)
        // The holder provider is scoped like the store and state providers, while the tracker,
        // mapper and engine providers are passed in unwrapped.
        val holderProvider = ScopedProvider.scoped(ComponentHolderProvider(brokerModule, component.configProvider))
        val engineProvider = PlayerEngineProvider(brokerModule, component.configProvider)
        val progressFactory = PlayerProgressFactory(
            component.storeProvider, component.trackerFactory, component.mapperFactory, holderProvider, engineProvider
        )
        // The scoped factory's result is cast to ProgressInteractor; a different type would fail
        // here with a ClassCastException.
        val interactor = ScopedProvider.scoped(InteractorFactory(progressFactory)).get() as ProgressInteractor
        // eventHub has to be assigned before the start call below, because that call reaches the
        // interactor through eventHub.value.
        playerProgressBroker.eventHub = ProgressInteractorHolder(interactor)
        // Calling get() on the shared state provider gives the broker the same state object that
        // the tracker factory was built with.
        playerProgressBroker.progressReceiversHolder = component.stateProvider.get()
        (playerProgressBroker.eventHub.value as ProgressInteractor).start()
        // Publishing the instance is what lets the gateway step below find the player broker.
        ProgressSyncPlayerBroker.instance = playerProgressBroker

        LogHelper.debug(this) { "Initializing BtProgressSyncReaderBroker" }
        // The reader side uses trackMapper, so reader progress is mapped to track-level sync
        // events.
        val readerConfig = ProgressSyncReaderBrokerConfiguration(readerEngine, trackMapper)
        LogHelper.debug(ProgressSyncReaderBroker.Companion, InitLogMessage(readerConfig))
        // Builds the reader broker's dependency graph and starts its interactor
        val readerProgressBroker = ProgressSyncReaderBroker()
        val readerConfigModule = ReaderConfigModule(readerConfig)
        val readerBrokerModule = ReaderBrokerModule()
        val readerExecutorModule = ReaderExecutorModule()
        val readerComponent = ReaderBrokerComponent()
        val readerConfigProvider = ReaderConfigProvider(readerConfigModule)
        readerComponent.configProvider = readerConfigProvider
        // Unlike the player's executor provider, the reader's also takes the config provider.
        val readerExecutorProvider = ReaderExecutorProvider(readerExecutorModule, readerConfigProvider)
        readerComponent.storeProvider = ScopedProvider.scoped(ReaderStoreFactory(readerExecutorProvider))
        val readerStateProvider = ScopedProvider.scoped(ReaderStateFactory.Holder.instance)
        readerComponent.stateProvider = readerStateProvider
        readerComponent.trackerFactory = ReaderTrackerFactory(readerBrokerModule, readerStateProvider)
        readerComponent.mapperFactory = ReaderMapperFactory(readerBrokerModule, readerComponent.configProvider)
        val readerHolderProvider = ScopedProvider.scoped(ReaderHolderProvider(readerBrokerModule))
        val readerEngineProvider = ReaderEngineProvider(readerBrokerModule, readerComponent.configProvider)
        val readerProgressFactory = ReaderProgressFactory(
            readerComponent.storeProvider, readerComponent.trackerFactory, readerComponent.mapperFactory, readerHolderProvider, readerEngineProvider
        )
        // Same cast pattern as the player interactor; a mismatched type throws ClassCastException.
        val readerInteractor = ScopedProvider.scoped(ReaderInteractorFactory(readerProgressFactory)).get() as ReaderProgressInteractor
        readerProgressBroker.syncReader = ReaderInteractorHolder(readerInteractor)
        readerProgressBroker.progressReceiversHolder = readerComponent.stateProvider.get()
        (readerProgressBroker.syncReader!!.value as ReaderProgressInteractor).onRefresh()
        ProgressSyncReaderBroker.instance = readerProgressBroker

        LogHelper.debug(this) { "Initializing ProgressSyncGateway" }
        val context = application.applicationContext
        // These lines read back the instances published above and throw IllegalAccessException if
        // either is null.
        val playerBroker =
            ProgressSyncPlayerBroker.instance ?: throw IllegalAccessException("Player progress broker is not initialized, initWithConfiguration() should be called before requesting an instance")
        val readerBroker =
            ProgressSyncReaderBroker.instance ?: throw IllegalAccessException("Reader progress broker is not initialized, initWithConfiguration() should be called before requesting an instance")
        // The player broker is listed before the reader broker, so it receives its handlers first
        // in the loop at the end.
        val progressBrokers = listOf<ProgressReceiverBroker>(playerBroker, readerBroker)
        // The list is built with two entries just above, so this requirement is met on this path.
        require(progressBrokers.isNotEmpty()) { "At least one ProgressSyncBroker should be provided" }

        // This single AuthManager is passed to the client configuration, the repository, the
        // dispatcher configuration and the scheduler.
        val authManager = AuthManager(apiClient)
        // Sets up the progress sync client backed by the client database
        val converter = ProgressConverter()
        // The same converter instance goes to both the client configuration and the repository, so
        // both map progress the same way.
        val clientConfig = ProgressSyncClientConfiguration(context, converter, authManager)
        LogHelper.debug(ProgressSyncClient.Companion, ClientConfigurationMessage(clientConfig))
        val syncClient = ProgressSyncClient()
        val contextModule = ContextModule(context)
        val databaseModule = DatabaseModule()
        val clientComponent = ClientComponent()
        val contextProvider = ContextProvider(contextModule)
        clientComponent.databaseProvider = ScopedProvider.scoped(DatabaseProvider(databaseModule, contextProvider))
        // The scoped database provider's result is cast to ClientDatabase, and the progress DAO is
        // taken from it.
        val database = clientComponent.databaseProvider.get() as ClientDatabase
        val dao = database.progressDao()
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the DAO is null, so
        // the repository is never built with a null DAO.
        dagger.internal.Preconditions.checkNotNullFromProvides(dao)
        val repository = ProgressRepository(dao, converter, authManager)
        syncClient.interactor = RepositoryHolder(repository)
        // Publishing the client makes it available to the handler loop below.
        ProgressSyncClient.instance = syncClient

        // Sets up the progress sync dispatcher
        val dispatcherConfig = ProgressSyncDispatcherConfiguration(context, authManager, true)
        // The flag passed to the dispatcher configuration as true is also passed as true to the
        // scheduler below.
        LogHelper.debug(ProgressSyncDispatcher.Companion, DispatcherConfigurationMessage(dispatcherConfig))
        val syncDispatcher = ProgressSyncDispatcher()
        val settingValueHolder = SettingValueHolder(context)
        val valueHolder = ValueHolder(dispatcherConfig)
        val traceProvider = TraceProvider()
        val dispatchModule = DispatchModule()
        val dispatcherComponent = DispatcherComponent(valueHolder, settingValueHolder, traceProvider, dispatchModule)
        // The dispatcher component is stored in the registry before dispatchUseCase is requested
        // from it.
        ComponentRegistry.dispatcherComponent = dispatcherComponent
        val useCase = dispatcherComponent.dispatchUseCase()
        val scheduler = ProgressSyncScheduler(context, authManager, true)
        // The controller pairs the dispatch use case with the scheduler, and the dispatcher
        // reaches it through its ControllerHolder.
        val controller = DispatchController(useCase, scheduler)
        syncDispatcher.controllerHolder = ControllerHolder(controller)
        ProgressSyncDispatcher.instance = syncDispatcher

        // On each pass, the client and dispatcher are read back from their static instances. A
        // missing client throws IllegalAccessException and a missing dispatcher throws
        // IllegalStateException. Each broker gets its own new save and dispatch handler, and all
        // of them wrap the same client and dispatcher.
        progressBrokers.forEach { progressBroker ->
            val client = ProgressSyncClient.instance ?: throw IllegalAccessException("Progress sync client is not initialized, initWithConfiguration() should be called before requesting an instance")
            val dispatcher = ProgressSyncDispatcher.instance ?: throw IllegalStateException("Progress Sync Dispatcher is not initialized, initWithConfiguration() should be called before requesting an instance")
            progressBroker.addReceivers(ProgressSaveHandler(client),
                ProgressDispatchHandler(dispatcher)
            )
        }
    }
}
