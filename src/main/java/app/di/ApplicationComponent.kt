package app.di

import analytics.AnalyticsApplicationInjector
import app.blur.ApplicationStartupTask
import app.blur.InitializerHolder
import app.config.ConfigLoader
import app.network.RetrofitFactory
import app.session2.SessionChecker
import config.ClientConfiguration
import app.playback.BeatPlaybackController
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

/**
 * Application-scoped component: creates the app's objects. Each provider is a SwitchingProvider told
 * apart by its id; scoped ones are wrapped in DoubleCheck. A provider may read only providers
 * declared above it. Add a provider only once its class is in the build: a line here that fails
 * to compile takes BeatApplication (the app's start) out of the build with it.
 */
class ApplicationComponent(val application: BaseApplication) : AnalyticsApplicationInjector {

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

    /**
     * The startup tasks BeatApplication runs in onCreate. Tasks whose parts are still out of the
     * build are added here as they come in.
     */
    fun startupTasks(): Set<ApplicationStartupTask> = setOf()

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
            SwitchIds.WORKER_FACTORY -> InjectingWorkerFactory(mapOf()) as T
            SwitchIds.RETROFIT_FACTORY -> RetrofitFactory(component.application,
                    ClientConfiguration.from(component.configLoaderProvider.get().properties.value)) as T
            SwitchIds.SESSION_CHECKER -> SessionChecker(component.retrofitFactoryProvider.get().sessionStore) as T
            SwitchIds.PLAYER_ENGINE -> PlayerEngine(component.application) as T
            SwitchIds.PLAYBACK_STATE_DISPATCHER -> PlaybackStateHandler(component.playerEngineProvider.get()) as T
            SwitchIds.SESSION_STORE -> SessionStore(component.application) as T
            SwitchIds.CONNECTIVITY_STATE_RESOLVER -> ConnectivityStateResolver(component.application) as T
            // The RELEASE and RELEASE_PREVIEW handlers (PlaybackController2/4) join the map once
            // they are in the build.
            SwitchIds.PLAYBACK_CONTROLLER -> BeatPlaybackController(
                component.playerEngineProvider.get(),
                PlaybackActionCoordinator(
                    component.playerEngineProvider.get(),
                    component.playbackStateDispatcherProvider.get(),
                    SessionPlaybackHolder(component.sessionStoreProvider.get(), component),
                    component.connectivityStateResolverProvider.get(),
                    mapOf(),
                ),
                component.playbackStateDispatcherProvider.get(),
            ) as T
            SwitchIds.SLEEP_MODE_CONTROLLER ->
                SleepModeListener(SleepModeHandler(component.playbackControllerProvider.get())) as T
            SwitchIds.PLAYER_NOTIFICATION_MANAGER -> PlayerNotificationManager(
                component.application,
                component.playbackControllerProvider.get(),
                component.playbackStateDispatcherProvider.get(),
                component.playerEngineProvider.get(),
            ) as T
            else -> throw AssertionError(switchId)
        }
    }
}
