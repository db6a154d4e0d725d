package app.di

import app.blur.ApplicationStartupTask
import app.config.ReportingInitializer
import app.playback.ItemPreviewMapper
import app.reader2.ReaderReportMetadataProvider
import app.storage.SessionStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.progress4.PublicationManifest
import app.progress4.ReleaseProgressTracker
import app.progresssync.ProgressMetadataEnricher
import app.progresssync.ProgressSyncInitializer
import app.progresssync.ReleaseSyncMapper
import app.progresssync.TrackEventMapper
import app.provider.DoubleCheck
import dagger.internal.Provider
import no.rensavo.BeatApplication
import java.util.WeakHashMap

/**
 * Progress capture: the player's and the reader's positions saved on the device (media_progress),
 * from the playback state and the reader state the app already holds. The startup tasks below set up
 * progress sync (ProgressSyncInitializer) and consumption reporting (ReportingInitializer).
 */
class ProgressProviders(app: ApplicationComponent) {
    internal val releaseProgressTrackerProvider: Provider<ReleaseProgressTracker> = DoubleCheck.provider(Provider {
        ReleaseProgressTracker(PublicationManifest(app.databaseProvider.get().downloadDao),
                app.playbackStateDispatcherProvider.get(), app.readerStateHolderProvider.get())
    })

    /** The one device-id store (one DataStore may own its file), read by both report metadata providers. */
    val sessionStoreProvider: Provider<SessionStore> = DoubleCheck.provider(Provider {
        SessionStore(PreferenceDataStoreFactory.create { app.application.preferencesDataStoreFile("session") })
    })
}

private val progressProviders = WeakHashMap<ApplicationComponent, ProgressProviders>()

val ApplicationComponent.progress: ProgressProviders
    get() = synchronized(progressProviders) { progressProviders.getOrPut(this) { ProgressProviders(this) } }

/**
 * The progress-sync startup task: it starts the position collectors, builds the player's and the
 * reader's progress brokers, the client (positions kept on the device) and the dispatcher (positions
 * sent by ProgressSyncDispatchWorker), and hands both brokers' progress to the client and the dispatcher.
 */
fun ApplicationComponent.progressSyncInitializer() = object : ApplicationStartupTask {
    override val priority: Int get() = 30_000_000

    override fun start(application: BeatApplication) = ProgressSyncInitializer(
        playerEngineProvider.get(), readerEngineProvider.get(), retrofitFactoryProvider.get().apiClient,
        ReleaseSyncMapper(), TrackEventMapper(), ProgressMetadataEnricher(), progress.releaseProgressTrackerProvider.get(),
    ).start(application)
}

/**
 * The reporting startup task: builds the player's and the reader's report brokers (consumption
 * reports drafted from the player engine and the reading engine) and the report dispatcher they
 * hand their reports to (stored, then posted by ReportDispatcherWorker, scheduled at start and on
 * each sign-in).
 */
fun ApplicationComponent.reportingInitializer() = object : ApplicationStartupTask {
    override val priority: Int get() = 30_000_000

    override fun start(application: BeatApplication) = ReportingInitializer(
        application, configLoaderProvider.get(), ItemPreviewMapper(progress.sessionStoreProvider.get()),
        ReaderReportMetadataProvider(progress.sessionStoreProvider.get()), playerEngineProvider.get(), readerEngineProvider.get(),
        retrofitFactoryProvider.get().apiClient,
    ).start(application)
}
