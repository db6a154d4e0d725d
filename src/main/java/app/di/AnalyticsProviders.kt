package app.di

import analytics.EventQueue
import analytics.EventTrackerInitializer
import analytics.EventTrackerStarter
import app.analytics.TrackingSdkStarter
import app.playback.SessionRepository
import app.provider.DoubleCheck
import app.release.UrlResolver
import app.userprofile.ProfileLocalDataSource
import dagger.internal.Provider
import series.SeriesLocalDataSource
import series.SeriesRemoteDataSource
import series.SeriesRepository
import java.util.WeakHashMap

/**
 * The app-scoped objects the analytics trackers read from, one instance each: the series store,
 * the per-user playback speed and the trackers' data provider (EventTrackerInitializer), which
 * EventTrackerStarter hands to the app's EventTracker at start.
 */
class AnalyticsProviders(app: ApplicationComponent) {

    val seriesRepositoryProvider: Provider<SeriesRepository> = DoubleCheck.provider(Provider<SeriesRepository> {
        val factory = app.retrofitFactoryProvider.get()
        SeriesRepository(SeriesLocalDataSource(app.databaseProvider.get()),
                SeriesRemoteDataSource(factory.apiService, factory.apiCaller, UrlResolver()))
    })

    /** The playback speed stored per user (table playback_speed). */
    val sessionRepositoryProvider: Provider<SessionRepository> = DoubleCheck.provider(Provider<SessionRepository> {
        SessionRepository(app.databaseProvider.get().getReleaseFeatureDao())
    })

    val eventTrackerInitializerProvider: Provider<EventTrackerInitializer> = DoubleCheck.provider(
            Provider<EventTrackerInitializer> {
                EventTrackerInitializer(app.releaseRepositoryProvider.get(), sessionRepositoryProvider.get(),
                        app.playbackControllerProvider.get(), app.playbackStateDispatcherProvider.get(),
                        seriesRepositoryProvider.get(), app.navigationComponent.sessionNavigationHolderProvider.get(),
                        app.userTrackingRepositoryProvider.get(),
                        ProfileLocalDataSource(lazy { app.databaseProvider.get() }, app.sessionStoreProvider.get()),
                        EventQueue(app.accountComponent.consentHolder), app.configLoaderProvider.get())
            })
}

private val analyticsProviders = WeakHashMap<ApplicationComponent, AnalyticsProviders>()

private val ApplicationComponent.analytics: AnalyticsProviders
    get() = synchronized(analyticsProviders) { analyticsProviders.getOrPut(this) { AnalyticsProviders(this) } }

val ApplicationComponent.seriesRepositoryProvider: Provider<SeriesRepository> get() = analytics.seriesRepositoryProvider

val ApplicationComponent.sessionRepositoryProvider: Provider<SessionRepository> get() = analytics.sessionRepositoryProvider

val ApplicationComponent.eventTrackerInitializerProvider: Provider<EventTrackerInitializer>
    get() = analytics.eventTrackerInitializerProvider

/** Starts the app's EventTracker (when analytics.eventTrackingEnabled is on) with its data provider. */
fun ApplicationComponent.eventTrackerStarter() =
        EventTrackerStarter(eventTrackerProvider.get(), configLoaderProvider.get(), eventTrackerInitializerProvider.get())

/** Starts the tracking SDK (tracking.enabled) with the privacy gate's consent. */
fun ApplicationComponent.trackingSdkStarter() =
        TrackingSdkStarter(configLoaderProvider.get(), accountComponent.consentHolder)
