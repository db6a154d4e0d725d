/*
 * Startup task that builds the reporting pipeline from config flags. For each enabled flag it
 * wires a player or reader report broker from its engine, config, data source, store and
 * controller, starts that controller and collects the broker. With at least one broker it then
 * builds one shared dispatch stack, from DispatchGateway through ReportDispatchChain to a
 * SleepModeProvider. It publishes that stack through DispatcherHolder.gateway and
 * SleepModeProvider.instance and attaches every broker to it. With no broker it logs and returns,
 * leaving those globals untouched.
 */
package app.config

import android.content.Context
import app.auth2.ApiClient
import app.blur.ApplicationStartupTask
import app.config.ConfigLoader.Companion.getBooleanProperty
import chain.ReportDispatchChain
import app.provider.DoubleCheck
import downloads.UpdateDownloadUrlsContinuation
import engine.ReportEngineGateway
import gateway.DispatchGateway
import helpers.CoroutineSuspendHelper
import no.rensavo.BeatApplication
import app.tagmanager.ContextHolder2
import engine.PlayerEngine
import app.playback.ItemPreviewMapper
import queue.DispatchQueue
import app.reader2.ReaderMetadataProvider
import app.reader5.EventListener
import reporting.api.ReportPayloadRepository
import reporting.broker.ReportBroker
import reporting.dispatch.ActionHandler
import reporting.dispatch.DispatchCallback
import reporting.factory.PlayerControllerFactory
import reporting.factory.PlayerControllerProvider
import reporting.factory.ReaderControllerProvider
import app.actions.ActionDispatcher as SleepModeProvider
import reporting.player.PlayerReportBroker
import reporting.player.PlayerReportLogger
import reporting.player.component.PlayerReportingComponent
import reporting.player.config.PlayerReportingConfig
import reporting.player.controller.ReaderController
import reporting.player.data.PlayerDataProvider
import app.controller.ControllerHolder
import app.network.di.DispatcherDatabaseProvider
import reporting.player.module.PlayerConfigProvider
import reporting.player.module.PlayerReportModule
import reporting.player.module.ProviderHolder
import reporting.player.source.PlayerDataSourceFactory
import reporting.player.store.PlayerReportStore
import reporting.player.store.PlayerReportStoreFactory
import reporting.reader.ReaderReportBroker
import reporting.reader.ReaderReportLogger
import reporting.reader.component.ReaderReportingComponent
import reporting.reader.config.ReaderReportingConfig
import reporting.reader.controller.ReaderReportController
import reporting.reader.data.ReaderDataProvider
import reporting.reader.factory.ReaderControllerFactory
import reporting.reader.interactor.ReaderInteractorHolder
import reporting.reader.module.ReaderClientProviderFactory
import reporting.reader.module.ReaderConfigProviderFactory
import reporting.reader.module.ReaderDataSourceFactory
import reporting.reader.module.ReaderDispatcherProvider
import reporting.reader.module.ReaderProviderHolder
import reporting.reader.store.ReaderReportStoreFactory
import report.dispatch2.ReportDispatchScheduler
import dispatch.DispatchConfiguration
import subscription.ReportSubscriber
import util.DispatcherHolder
import app.dispatch.LogHelper
import util.ReaderDependencies
import util.ReaderStorage

/**
 * Constructor values are read only inside start. settings and playerEngine feed the player config,
 * userStore and readerEngine feed the reader config, and apiClient feeds the dispatch side.
 */
internal class ReportingInitializer(
    private val context: Context,
    private val configProvider: ConfigLoader,
    private val settings: ItemPreviewMapper,
    private val userStore: ReaderMetadataProvider,
    private val playerEngine: PlayerEngine,
    private val readerEngine: EventListener,
    private val apiClient: ApiClient
): ApplicationStartupTask {

    override fun start(application: BeatApplication) {
        // The player broker is added before the reader broker; each flag is checked on its own, so
        // the list holds zero, one or two brokers.
        val finalBrokers = buildList<ReportBroker> {

            // getBooleanProperty returns false for a missing key, so a broker is built only when
            // the setting reads true.
            if (configProvider.getBooleanProperty("reporting.playerReportingEnabled")) {
                val config = PlayerReportingConfig(playerEngine, settings)
                LogHelper.debug(PlayerReportBroker.Key, PlayerReportLogger(config))
                val session = PlayerReportBroker()
                val engine = ProviderHolder(config)
                val reportSource = PlayerReportModule()
                val suspendHelper = CoroutineSuspendHelper()
                val component = PlayerReportingComponent()
                val dispatcherProvider = PlayerConfigProvider(engine)
                // Must be set before the factories below, since clientFactory reads
                // component.dispatcherProvider directly.
                component.dispatcherProvider = dispatcherProvider
                val dataSourceFactory = PlayerDataSourceFactory(suspendHelper, dispatcherProvider, 1)
                component.dataProvider = DoubleCheck.provider(PlayerDataProvider(dataSourceFactory, dispatcherProvider))
                val storeProvider = DoubleCheck.provider(PlayerReportStoreFactory.InstanceHolder.INSTANCE)
                // Must be assigned here because the session's provider is taken from
                // component.storeProvider once the controller exists.
                component.storeProvider = storeProvider
                val configFactory = DispatcherDatabaseProvider(reportSource, storeProvider, 0)
                val clientFactory = PlayerDataSourceFactory(reportSource, component.dispatcherProvider, 0)
                val controllerFactory = PlayerControllerFactory(component.dataProvider, configFactory, clientFactory)
                // The provider's result is cast to ReaderController; any other type throws
                // ClassCastException and aborts the rest of start.
                val controller = DoubleCheck.provider(PlayerControllerProvider(controllerFactory, 1)).get() as ReaderController
                session.interactor = ControllerHolder(controller)
                session.provider = component.storeProvider.get() as PlayerReportStore
                // The controller is started before the broker joins the list, so it runs even
                // though attach happens only later.
                session.interactor.controller.start()
                add(session)
            }

            // Mirrors the player branch with reader types; one ReaderDependencies instance is
            // shared by the config and client factories.
            if (configProvider.getBooleanProperty("reporting.readerReportingEnabled")) {
                val config = ReaderReportingConfig(readerEngine, userStore)
                LogHelper.debug(ReaderReportBroker.Key, ReaderReportLogger(config))
                val reportSession = ReaderReportBroker()
                val readerProviderHolder = ReaderProviderHolder(config)
                val readerDependencies = ReaderDependencies()
                val readerSession = ReaderStorage()
                val component = ReaderReportingComponent()
                val dispatcherProvider = ReaderDispatcherProvider(readerProviderHolder)
                component.dispatcherProvider = dispatcherProvider
                val dataSourceFactory = ReaderDataSourceFactory(readerSession, dispatcherProvider)
                component.dataProvider = DoubleCheck.provider(ReaderDataProvider(dataSourceFactory))
                val storeProvider = DoubleCheck.provider(ReaderReportStoreFactory.InstanceHolder.INSTANCE)
                component.storeProvider = storeProvider
                val configFactory = ReaderConfigProviderFactory(readerDependencies, storeProvider)
                val clientFactory = ReaderClientProviderFactory(readerDependencies, component.dispatcherProvider)
                val controllerFactory = ReaderControllerFactory(component.dataProvider, configFactory, clientFactory)
                // Same cast rule as the player branch: a result that isn't a
                // ReaderReportController throws here.
                val controller = DoubleCheck.provider(ReaderControllerProvider(controllerFactory)).get() as ReaderReportController
                reportSession.interactor = ReaderInteractorHolder(controller)
                reportSession.provider = component.storeProvider.get()
                (reportSession.interactor.interactor as ReaderReportController).start()
                add(reportSession)
            }
        }

        // Returning here skips every dispatch object, so DispatcherHolder.gateway and
        // SleepModeProvider.instance stay unset when both flags are off.
        if (finalBrokers.isEmpty()) {
            LogHelper.verbose(this, NoBrokersMessage)
            return
        }

        // One callback instance is shared by all brokers in the attach loop.
        val callback = DispatchCallback()
        val reportPayloadRepository = ReportPayloadRepository(apiClient)
        val activeSession = DispatchConfiguration(context, apiClient, true)
        val sleepModeProvider = SleepModeProvider()
        val contextHolder = ContextHolder2(context)
        val continuation = UpdateDownloadUrlsContinuation(activeSession)
        val dispatchQueue = DispatchQueue()
        val subscriber = ReportSubscriber()
        val gateway = DispatchGateway(continuation, contextHolder, dispatchQueue, subscriber)
        // Published globally before the repository is requested from the gateway.
        DispatcherHolder.gateway = gateway
        val repository = gateway.getRepository()
        val scheduler = ReportDispatchScheduler(context, reportPayloadRepository, true)
        val dispatchChain = ReportDispatchChain(repository, scheduler)
        // Data path for reports: the gateway's repository and the scheduler form the chain, which
        // is wrapped in ReportEngineGateway and held by sleepModeProvider.
        sleepModeProvider.engineGateway = ReportEngineGateway(dispatchChain)

        // Must precede the loop, which reads this static instance back and throws
        // IllegalStateException if it is null.
        SleepModeProvider.instance = sleepModeProvider

        require(finalBrokers.isNotEmpty()) { "At least one ReportBroker should be provided" }

        for (broker in finalBrokers) {
            val dispatcher = SleepModeProvider.instance
                ?: throw IllegalStateException("Report Dispatcher is not initialized, initWithConfiguration() should be called before requesting an instance")
            // Each broker gets its own ActionHandler around the same dispatcher, plus the shared
            // callback.
            broker.attach(ActionHandler(dispatcher), callback)
        }
    }

    /**
     * Constant priority reported to the startup-task framework.
     */
    override val priority: Int
        get() = 30000000
}
