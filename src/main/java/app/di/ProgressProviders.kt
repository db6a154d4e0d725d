package app.di

import app.blur.ApplicationStartupTask
import app.progress4.PlaybackProgressCollector
import app.progress4.PublicationManifest
import app.progress4.ReaderProgressCollector
import app.progress4.ReleaseProgressTracker
import app.progresssync2.ProgressSyncScheduler
import app.provider.DoubleCheck
import auth.AuthGateway
import auth2.AuthManager
import dagger.internal.Provider
import kotlinx.coroutines.launch
import no.rensavo.BeatApplication
import report.dispatch2.ReportDispatchScheduler
import java.util.WeakHashMap

/**
 * Progress capture: the player's and the reader's positions saved on the device (media_progress),
 * from the playback state and the reader state the app already holds. The startup tasks below also
 * schedule the progress and report dispatch workers.
 */
class ProgressProviders(app: ApplicationComponent) {
    internal val releaseProgressTrackerProvider: Provider<ReleaseProgressTracker> = DoubleCheck.provider(Provider {
        ReleaseProgressTracker(PublicationManifest(app.databaseProvider.get().downloadDao),
                app.playbackStateDispatcherProvider.get(), app.readerStateHolderProvider.get())
    })
}

private val progressProviders = WeakHashMap<ApplicationComponent, ProgressProviders>()

val ApplicationComponent.progress: ProgressProviders
    get() = synchronized(progressProviders) { progressProviders.getOrPut(this) { ProgressProviders(this) } }

/**
 * Starts the two position collectors in the tracker's scope (the first step of ProgressSyncInitializer,
 * which stays out of the build with the progress-sync SDK it sets up).
 */
fun ApplicationComponent.progressCaptureStarter() = object : ApplicationStartupTask {
    override val priority: Int get() = 30_000_000

    override fun start(application: BeatApplication) {
        val tracker = progress.releaseProgressTrackerProvider.get()
        tracker.scope.launch { PlaybackProgressCollector(tracker).run() }
        tracker.scope.launch { ReaderProgressCollector(tracker).run() }
    }
}

/** Schedules the report dispatch worker at start and again whenever new credentials arrive. */
fun ApplicationComponent.reportDispatchStarter() = object : ApplicationStartupTask {
    override val priority: Int get() = 30_000_000

    override fun start(application: BeatApplication) {
        ReportDispatchScheduler(application, AuthGateway(retrofitFactoryProvider.get().apiClient), true)
    }
}

/**
 * Schedules the progress-sync dispatch worker (positions waiting to be sent) at start and again
 * whenever new credentials arrive: the dispatcher step of ProgressSyncInitializer.
 */
fun ApplicationComponent.progressDispatchStarter() = object : ApplicationStartupTask {
    override val priority: Int get() = 30_000_000

    override fun start(application: BeatApplication) {
        ProgressSyncScheduler(application, AuthManager(retrofitFactoryProvider.get().apiClient), true)
    }
}
