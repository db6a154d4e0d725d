package app.di

import app.blur.ApplicationStartupTask
import app.catalog.PlaybackItemType
import app.consumption.ConcurrentConsumptionApi
import app.consumption.ConcurrentConsumptionRemoteDataSource
import app.consumption.ConcurrentConsumptionTracker
import app.decryption.PlayerEngineDecryptorProvider
import app.download.DownloadStorage
import app.handlers.ActionHandlers
import app.playback.BeatPlaybackResourceProvider
import app.playback.PlaybackController2
import app.playback.PlaybackController4
import app.playback.PlaybackErrorNotifier
import app.playback.ReleasePlaybackRepository
import app.playback.ReleaseTrackerScope
import app.actions.ActionSink
import app.playback.AppStartupInitializer
import app.playback.PlaybackScope2
import app.playback.PlaybackSource
import app.playback.PlaybackStateHolder
import app.playback.progress.EventOperator
import app.playback3.TrackIdDispatcher
import app.playback2.SessionPlaybackHolder
import app.progress4.AccountSettingsStore
import app.provider.DoubleCheck
import app.stream.data.StreamRemoteDataSource
import dagger.internal.Provider
import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import no.rensavo.BeatApplication

/**
 * The players of the two playback item types (a release and its sample) and what they load from:
 * the release's tracks (stored with the release), its signed streams or downloaded files.
 */
class PlaybackProviders(private val app: ApplicationComponent) {

    /** A release's tracks: stored ones, else the release fetched and stored first. */
    val releasePlaybackRepositoryProvider: Provider<ReleasePlaybackRepository> = DoubleCheck.provider(Provider {
        val releases = app.releaseRepositoryProvider.get()
        ReleasePlaybackRepository(app.sessionRepositoryProvider.get(), releases.dataStore, releases.remoteApi)
    })

    private val resourceProvider: Provider<BeatPlaybackResourceProvider> = DoubleCheck.provider(Provider {
        val factory = app.retrofitFactoryProvider.get()
        BeatPlaybackResourceProvider(DownloadStorage(app.application), app.downloadRepositoryProvider.get(),
                app.navigationComponent.sessionNavigationHolderProvider.get(), PlaybackErrorNotifier(app.databaseProvider.get()),
                app.releaseRepositoryProvider.get().dataStore, StreamRemoteDataSource(factory.apiService, factory.apiClient))
    })

    /**
     * Polls the server (every 5 minutes) while a release plays or a book is open: a device that may
     * not stream or read at the same time as another stops playback and raises the violation.
     */
    val concurrentConsumptionTrackerProvider: Provider<ConcurrentConsumptionTracker> = DoubleCheck.provider(Provider {
        val factory = app.retrofitFactoryProvider.get()
        val errors = app.concurrentConsumptionErrorHandlerProvider.get()
        ConcurrentConsumptionTracker(app.playbackStateDispatcherProvider.get(), app.readerStateHolderProvider.get(),
                ConcurrentConsumptionRemoteDataSource(ConcurrentConsumptionApi(factory.apiCaller, factory.apiService), errors, errors),
                app.playbackControllerProvider.get(), errors, app.playbackErrorNotifierProvider.get())
    })

    /** Downloaded tracks are played as stored; the engine takes no decryptor. */
    private val decryptorProvider = PlayerEngineDecryptorProvider { null }

    /** The handler of each playback item type, as PlaybackActionCoordinator picks them. */
    fun handlers(): ActionHandlers = mapOf(
        PlaybackItemType.RELEASE to PlaybackController2(
            app.application, app.playerEngineProvider.get(), app.playbackStateDispatcherProvider.get(),
            resourceProvider.get(), decryptorProvider, releasePlaybackRepositoryProvider.get(),
            app.releaseRepositoryProvider.get(), app.navigationComponent.sessionNavigationHolderProvider.get(),
            AccountSettingsStore(app.releaseRepositoryProvider.get().dataStore), app.eventTrackerProvider.get(),
            SessionPlaybackHolder(app.sessionStoreProvider.get(), app), app.connectivityStateResolverProvider.get(),
            app.downloadRepositoryProvider.get(),
        ),
        PlaybackItemType.RELEASE_PREVIEW to PlaybackController4(
            app.application, app.playerEngineProvider.get(), app.playbackStateDispatcherProvider.get(),
            resourceProvider.get(), decryptorProvider, app.releaseRepositoryProvider.get(),
            app.navigationComponent.sessionNavigationHolderProvider.get(),
            SessionPlaybackHolder(app.sessionStoreProvider.get(), app), app.downloadRepositoryProvider.get(),
            app.connectivityStateResolverProvider.get(), app.eventTrackerProvider.get(),
        ),
    )
}

private val playbackProviders = WeakHashMap<ApplicationComponent, PlaybackProviders>()

val ApplicationComponent.playback: PlaybackProviders
    get() = synchronized(playbackProviders) { playbackProviders.getOrPut(this) { PlaybackProviders(this) } }

/** Starts the concurrent-consumption tracker with the app (it polls only while playing or reading). */
fun ApplicationComponent.consumptionTrackerStarter(): ApplicationStartupTask = object : ApplicationStartupTask {
    override val priority: Int = 0

    override fun start(application: BeatApplication) = playback.concurrentConsumptionTrackerProvider.get().start()
}

/**
 * Prepares the last played release when a user is signed in (at start, and after a sign-in),
 * paused at its saved position: BeatPlaybackController.restoreLastPlayback (PlaybackController2.submit).
 */
fun ApplicationComponent.lastPlaybackRestorer(): ApplicationStartupTask = object : ApplicationStartupTask {
    override val priority: Int = 0

    override fun start(application: BeatApplication) {
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            navigationComponent.sessionNavigationHolderProvider.get().createNavigationState()
                .filterNotNull()
                .distinctUntilChanged()
                .collect { playbackControllerProvider.get().restoreLastPlayback() }
        }
    }
}

/**
 * The playback trackers' start (AppStartupInitializer), built when the app starts: a release that
 * finishes playing becomes the user's postponed FINISH_RELEASE action (Home then opens the end-of-book
 * screen); a previewed release whose full access comes is played in full; the release that is
 * playing goes on from its local copy once its download completes.
 */
fun ApplicationComponent.appStartupInitializer(): ApplicationStartupTask = object : ApplicationStartupTask {
    override val priority: Int = 0

    override fun start(application: BeatApplication) {
        val sessions = navigationComponent.sessionNavigationHolderProvider.get()
        val states = playbackStateDispatcherProvider.get()
        AppStartupInitializer(
            PlaybackStateHolder(states, PlaybackSource(TrackIdDispatcher(ActionSink { databaseProvider.get().actorDao }, sessions))),
            PlaybackScope2(playbackControllerProvider.get(), releaseRepositoryProvider.get(), states, sessions, EventOperator()),
            ReleaseTrackerScope(playbackControllerProvider.get(), states, downloadRepositoryProvider.get(), sessions),
        ).start(application)
    }
}
