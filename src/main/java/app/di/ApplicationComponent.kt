package app.di

import analytics.AnalyticsApplicationInjector
import analytics.CompositeEventTracker
import app.action.EventTracker
import app.blur.ApplicationStartupTask
import app.blur.InitializerHolder
import app.config.ConfigLoader
import app.network.RetrofitFactory
import app.session2.SessionChecker
import config.ClientConfiguration
import app.playback.BeatPlaybackController
import app.playback.ConnectivityGate
import app.playback.MediaSessionProvider
import app.playback.PlaybackErrorNotifier
import app.playback.PlaybackActionCoordinator
import app.playback.PlaybackStateHandler
import app.playback.SleepModeHandler
import app.playback.SleepModeListener
import app.playback.progress.PlaybackStateDispatcher
import app.playback.progress.SleepModeController
import app.playback2.SessionPlaybackHolder
import app.session.SessionStore
import connectivity.ConnectivityStateResolver
import engine.PlayerEngine
import no.rensavo.data.playback.PlayerNotificationManager
import app.provider.DoubleCheck
import dagger.internal.Provider
import no.rensavo.BeatApplication
import worker.InjectingWorkerFactory
import app.dispatch.TraceProvider
import app.playback.ValueHolder
import app.util.ComponentRegistry
import auth2.AuthManager
import no.rensavo.sdk.android.progresssync.dispatcher.data.worker.ProgressSyncDispatchWorker
import sdk.progresssync.dispatcher.component.DispatcherComponent
import sdk.progresssync.dispatcher.config.ProgressSyncDispatcherConfiguration
import sdk.progresssync.dispatcher.schedule.DispatchModule
import settings.SettingValueHolder
import androidx.room.Room
import common.ReportDispatcherComponent
import common.reportDispatcherComponent
import db.migration.ReportMigrations
import dispatch.DispatchConfiguration
import no.rensavo.sdk.android.report.dispatcher.data.db.DispatcherDatabase as ReportDispatcherDatabase
import no.rensavo.sdk.android.report.dispatcher.data.worker.ReportDispatcherWorker
import reporting.ReportRepository

/**
 * Application-scoped component: creates the app's objects. Each provider is a SwitchingProvider told
 * apart by its id; scoped ones are wrapped in DoubleCheck. A provider may read only providers
 * declared above it. Add a provider only once its class is in the build: a line here that fails
 * to compile takes BeatApplication (the app's start) out of the build with it.
 */
class ApplicationComponent(val application: BaseApplication) : AnalyticsApplicationInjector,
        dagger.hilt.internal.GeneratedComponent,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        app.fragment.contextfix.FragmentContextFix.FlagProvider,
        dagger.hilt.android.flags.FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        no.rensavo.presentation.common.content.glide.BeatImageGlideModule.GlideDependencies {

    /** No @DisableFragmentGetContextFix binding: the Hilt fragments' context fix stays as Hilt's default (disabled). */
    override fun provideFlags(): com.google.common.collect.ImmutableSet<*> = com.google.common.collect.ImmutableSet.of<Any>()

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** Glide loads the server's images through the app's signed client. */
    override fun okHttpClient(): app.network.ApiClient = retrofitFactoryProvider.get().client

    override fun imageUrlSelector(): app.format.ImageUrlSelector = app.format.ImageUrlSelector()

    val configLoaderProvider: Provider<ConfigLoader> = DoubleCheck.provider(
            SwitchingProvider<ConfigLoader>(this, SwitchIds.CONFIG_LOADER))

    val workerFactoryProvider: Provider<InjectingWorkerFactory> = DoubleCheck.provider(
            SwitchingProvider<InjectingWorkerFactory>(this, SwitchIds.WORKER_FACTORY))

    val playerEngineProvider: Provider<PlayerEngine> = DoubleCheck.provider(
            SwitchingProvider<PlayerEngine>(this, SwitchIds.PLAYER_ENGINE))

    val playbackStateDispatcherProvider: Provider<PlaybackStateDispatcher> = DoubleCheck.provider(
            SwitchingProvider<PlaybackStateDispatcher>(this, SwitchIds.PLAYBACK_STATE_DISPATCHER))

    val sessionStoreProvider: Provider<SessionStore> = DoubleCheck.provider(
            SwitchingProvider<SessionStore>(this, SwitchIds.SESSION_STORE))

    val connectivityStateResolverProvider: Provider<ConnectivityStateResolver> = DoubleCheck.provider(
            SwitchingProvider<ConnectivityStateResolver>(this, SwitchIds.CONNECTIVITY_STATE_RESOLVER))

    val playbackControllerProvider: Provider<BeatPlaybackController> = DoubleCheck.provider(
            SwitchingProvider<BeatPlaybackController>(this, SwitchIds.PLAYBACK_CONTROLLER))

    val sleepModeControllerProvider: Provider<SleepModeController> = DoubleCheck.provider(
            SwitchingProvider<SleepModeController>(this, SwitchIds.SLEEP_MODE_CONTROLLER))

    val playerNotificationManagerProvider: Provider<PlayerNotificationManager> = DoubleCheck.provider(
            SwitchingProvider<PlayerNotificationManager>(this, SwitchIds.PLAYER_NOTIFICATION_MANAGER))

    /** The app's API clients, on the server the config names (api.baseUrl). */
    val retrofitFactoryProvider: Provider<RetrofitFactory> = DoubleCheck.provider(
            SwitchingProvider<RetrofitFactory>(this, SwitchIds.RETROFIT_FACTORY))

    val sessionCheckerProvider: Provider<SessionChecker> = DoubleCheck.provider(
            SwitchingProvider<SessionChecker>(this, SwitchIds.SESSION_CHECKER))

    /** The progress-sync dispatcher (positions waiting to be sent), published for its worker. */
    val progressSyncDispatcherProvider: Provider<DispatcherComponent> = DoubleCheck.provider(
            SwitchingProvider<DispatcherComponent>(this, SwitchIds.PROGRESS_SYNC_DISPATCHER))

    /** The report dispatcher (stored consumption reports), published for its worker. */
    val reportDispatcherProvider: Provider<ReportDispatcherComponent> = DoubleCheck.provider(
            SwitchingProvider<ReportDispatcherComponent>(this, SwitchIds.REPORT_DISPATCHER))

    /** The app's one EventTracker: every analytics tracker behind it. */
    val eventTrackerProvider: Provider<EventTracker> = DoubleCheck.provider(Provider<EventTracker> {
        CompositeEventTracker(setOf(app.analytics.tracking.DpgEventTracker(),
                no.rensavo.analytics.tracker.AmplitudeEventTracker(retrofitFactoryProvider.get().moshi)))
    })

    /** Shows playback errors in the media session (state ERROR with a message). */
    val playbackErrorNotifierProvider: Provider<PlaybackErrorNotifier> = DoubleCheck.provider(Provider<PlaybackErrorNotifier> {
        PlaybackErrorNotifier(application, dagger.Lazy<MediaSessionProvider> { MediaSessionProvider(playerEngineProvider.get()) })
    })

    /** Refuses streaming over a metered network while "stream only on Wi-Fi" is on. */
    internal val connectivityGateProvider: Provider<ConnectivityGate> = DoubleCheck.provider(Provider<ConnectivityGate> {
        ConnectivityGate(playbackStateDispatcherProvider, SessionPlaybackHolder(sessionStoreProvider.get(), this),
                connectivityStateResolverProvider.get(), playbackErrorNotifierProvider.get())
    })

    /**
     * The app's main database, opened once. Room adds BeatDatabase_Impl's own steps (6 -> 37);
     * the MigrationRunner's manual steps (3 -> 6, 10 -> 11, 19 -> 20, 30 -> 31) join them.
     */
    val databaseProvider: Provider<no.rensavo.data.common.db.BeatDatabase> = DoubleCheck.provider(Provider {
        Room.databaseBuilder(application, no.rensavo.data.common.db.BeatDatabase::class.java, "beat.db")
            .addMigrations(*app.data.db.MigrationRunner(app.download.DownloadDataSource(application)).migrations).build()
    })

    /** Releases and the user's release lists: the server's through the app's API client, kept in the database. */
    val releaseRepositoryProvider: Provider<app.release.ReleaseRepositoryImpl> = DoubleCheck.provider(Provider {
        createReleaseRepository(retrofitFactoryProvider.get(), databaseProvider.get())
    })

    /** The account's profiles with their avatars (stored per signed-in user); the database opens on first use. */
    val userAvatarRepositoryProvider: Provider<app.userprofile.UserAvatarRepository> = DoubleCheck.provider(Provider {
        createUserAvatarRepository(retrofitFactoryProvider.get(), lazy { databaseProvider.get() }, sessionStoreProvider.get(),
                navigationComponent.sessionNavigationHolderProvider.get())
    })

    /** The user's feature switches (profiles, borrowing, ...) and tracking id; the database opens on first use. */
    val userTrackingRepositoryProvider: Provider<app.userprofile.UserTrackingRepository> = DoubleCheck.provider(Provider {
        createUserTrackingRepository(retrofitFactoryProvider.get(), lazy { databaseProvider.get() })
    })

    /** Profiles, profile switching and the privacy consent gate. */
    val accountComponent = AccountComponent(this)

    /** The Home tabs' routers, the Home containers' state and the session user's id source. */
    val navigationComponent = NavigationComponent(this)

    /** The concurrent-consumption violation state: raised by the tracker's poll, shown by Home. */
    val concurrentConsumptionErrorHandlerProvider: Provider<app.consumption.ConcurrentConsumptionErrorHandler> =
        DoubleCheck.provider(Provider {
            app.consumption.ConcurrentConsumptionErrorHandler(navigationComponent.sessionNavigationHolderProvider.get())
        })

    /** The player's speed setting (stored per user through the playback settings, applied to the engine). */
    val playerRepositoryProvider: Provider<app.playback2.PlayerRepository> = DoubleCheck.provider(Provider {
        app.playback2.PlayerRepository(navigationComponent.sessionNavigationHolderProvider.get(),
                sessionRepositoryProvider.get(), playbackControllerProvider.get())
    })

    /**
     * The startup tasks BeatApplication runs in onCreate.
     */
    fun startupTasks(): Set<ApplicationStartupTask> = setOf(
        app.logging2.LoggingInitializer(configLoaderProvider.get(),
            lazy { app.logging2.XLogLogger(application, app.logging2.DigestHolder()) }.let { logger -> dagger.Lazy { logger.value } }),
        app.mapping.AppComponentInitializer(
            parsers.JsonParser2(retrofitFactoryProvider.get().moshi), image.ImageDimensionsParserImpl()
        ),
        app.playback.DownloadQueueInitializer(app.download.DownloadCoroutineScope(downloadControllerProvider)),
        eventTrackerStarter(),
        trackingSdkStarter(),
        consumptionTrackerStarter(),
        lastPlaybackRestorer(),
        appStartupInitializer(),
        userActionsSyncStarter(),
        progressSyncInitializer(),
        reportingInitializer(),
        oneSignalStarter(),
        readerEngineStarter(),
        app.migration.LegacyMigrationInitializer(app.migration.LegacyPreferencesCleaner(
            app.session.LegacyAuthMigrationAgent(application as BeatApplication, retrofitFactoryProvider.get().sessionStore),
            app.sessionstore.SessionStore(retrofitFactoryProvider.get().sessionStore))),
    )

    /** PlaybackService's component (Hilt's ServiceComponentManager asks the application for it). */
    override fun serviceComponentBuilder(): dagger.hilt.android.internal.builders.ServiceComponentBuilder =
        app.playback.PlaybackServiceComponent.Builder(this)

    override fun injectApplication(application: BeatApplication) {
        application.workerFactory = workerFactoryProvider.get()
        application.initializers = InitializerHolder(startupTasks())
    }

    /** Creates an instance on demand, for DeferredProvider. */
    fun interface InstanceProvider {
        fun get(): Any?
    }

    /** One id per provider: take the next free number. */
    class SwitchIds {
        companion object {
            const val CONFIG_LOADER: Int = 0
            const val WORKER_FACTORY: Int = 1
            const val PLAYER_ENGINE: Int = 2
            const val PLAYBACK_STATE_DISPATCHER: Int = 3
            const val SESSION_STORE: Int = 4
            const val CONNECTIVITY_STATE_RESOLVER: Int = 5
            const val PLAYBACK_CONTROLLER: Int = 6
            const val SLEEP_MODE_CONTROLLER: Int = 7
            const val PLAYER_NOTIFICATION_MANAGER: Int = 8
            const val RETROFIT_FACTORY: Int = 9
            const val SESSION_CHECKER: Int = 10
            const val PROGRESS_SYNC_DISPATCHER: Int = 11
            const val REPORT_DISPATCHER: Int = 12
        }
    }

    class SwitchingProvider<T>(
        val component: ApplicationComponent,
        val switchId: Int
    ) : Provider<T> {
        /** The id must match the type argument, as the properties above pair them. */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (switchId) {
            SwitchIds.CONFIG_LOADER -> ConfigLoader(component.application) as T
            SwitchIds.WORKER_FACTORY -> InjectingWorkerFactory(mapOf(
                ProgressSyncDispatchWorker::class.java.name to Provider {
                    // The worker reads the published dispatcher component when it is created.
                    component.progressSyncDispatcherProvider.get()
                    ::ProgressSyncDispatchWorker
                },
                ReportDispatcherWorker::class.java.name to Provider {
                    component.reportDispatcherProvider.get()
                    ::ReportDispatcherWorker
                },
                no.rensavo.data.release.features.DownloadedReleasesFeaturesSyncWorker::class.java.name to
                        Provider { DownloadSyncWorkerFactory(this) },
            )) as T
            SwitchIds.RETROFIT_FACTORY -> RetrofitFactory(component.application,
                    ClientConfiguration.from(component.configLoaderProvider.get().properties.value)) as T
            SwitchIds.SESSION_CHECKER -> SessionChecker(component.retrofitFactoryProvider.get().sessionStore) as T
            // The one ProgressSyncInitializer published at start, or a new one before that.
            SwitchIds.PROGRESS_SYNC_DISPATCHER -> (ComponentRegistry.dispatcherComponent ?: DispatcherComponent(
                ValueHolder(ProgressSyncDispatcherConfiguration(component.application,
                        AuthManager(component.retrofitFactoryProvider.get().apiClient), true)),
                SettingValueHolder(component.application), TraceProvider(), DispatchModule(),
            ).also { ComponentRegistry.dispatcherComponent = it }) as T
            // The repository of the dispatcher ReportingInitializer set up at start (one database), or a new one before that.
            SwitchIds.REPORT_DISPATCHER -> ReportDispatcherComponent(
                util.DispatcherHolder.gateway?.getRepository() ?: ReportRepository(Room.databaseBuilder(component.application, ReportDispatcherDatabase::class.java,
                        "report_dispatcher.db").addMigrations(ReportMigrations.MIGRATION_1_2, ReportMigrations.MIGRATION_2_3,
                        ReportMigrations.MIGRATION_3_4, ReportMigrations.MIGRATION_4_5).build().reportDao(),
                        component.retrofitFactoryProvider.get().apiClient),
                ReportDispatcherComponent.Dependencies(DispatchConfiguration(component.application,
                        component.retrofitFactoryProvider.get().apiClient, true)),
            ).also { reportDispatcherComponent = it } as T
            SwitchIds.PLAYER_ENGINE -> PlayerEngine(component.application).apply { actionDelegate = component.connectivityGateProvider } as T
            SwitchIds.PLAYBACK_STATE_DISPATCHER -> PlaybackStateHandler(component.playerEngineProvider.get()) as T
            SwitchIds.SESSION_STORE -> SessionStore(component.application) as T
            SwitchIds.CONNECTIVITY_STATE_RESOLVER -> ConnectivityStateResolver(component.application) as T
            // The RELEASE and RELEASE_PREVIEW handlers: PlaybackController2/4 (app/di/PlaybackProviders.kt).
            SwitchIds.PLAYBACK_CONTROLLER -> BeatPlaybackController(
                component.playerEngineProvider.get(),
                PlaybackActionCoordinator(
                    component.playerEngineProvider.get(),
                    component.playbackStateDispatcherProvider.get(),
                    SessionPlaybackHolder(component.sessionStoreProvider.get(), component),
                    component.connectivityStateResolverProvider.get(),
                    component.playback.handlers(),
                ),
                component.playbackStateDispatcherProvider.get(),
                component.sessionRepositoryProvider.get(),
                component.navigationComponent.sessionNavigationHolderProvider.get(),
                app.progress4.AccountSettingsStore(component.releaseRepositoryProvider.get().dataStore),
            ) as T
            SwitchIds.SLEEP_MODE_CONTROLLER ->
                SleepModeListener(SleepModeHandler(component.playbackControllerProvider.get())) as T
            SwitchIds.PLAYER_NOTIFICATION_MANAGER -> PlayerNotificationManager(
                component.application,
                component.playbackControllerProvider.get(),
                component.playbackStateDispatcherProvider.get(),
                component.playerEngineProvider.get(),
                no.rensavo.data.playback.ReleaseMediaDescriptionAdapter(component.application,
                    component.releaseRepositoryProvider.get(), app.playback.ValueHolder(component.application),
                    component.navigationComponent.sessionNavigationHolderProvider.get()),
            ) as T
            else -> throw AssertionError(switchId)
        }
    }
}
