/*
 * Sets up a PlaybackService by hand from the application component's providers. attachService
 * gives the service its notification manager, a media session provider around the player engine,
 * and a content tree. It also gives the engine a preparer, so media-browser picks can be played.
 * The preparer's scope and the content tree share one navigation holder, fetched once. Builder
 * ignores the service it is handed, so every component it builds reads from the same application
 * component.
 */
package app.playback

import android.app.Service
import app.content.ContentTree
import app.di.ApplicationComponent
import app.playback.progress.EventOperator
import app.playback5.PlaybackPreparer
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.internal.GeneratedComponent
import no.rensavo.data.playback.PlaybackService

/**
 * The playback service's component (what Hilt's ServiceComponentManager builds for
 * PlaybackServiceBase): injects PlaybackService from the application component's providers.
 */
class PlaybackServiceComponent(
    private val appComponent: ApplicationComponent
) : ServiceComponent, GeneratedComponent, PlaybackServiceAttacher {

    override fun attachService(playbackService: PlaybackService) {
        playbackService.notificationManager = appComponent.playerNotificationManagerProvider.get()
        playbackService.mediaSessionProvider = MediaSessionProvider(appComponent.playerEngineProvider.get())
        // Media-browser clients play a release by its media id through the engine's session.
        val navigationHolder = appComponent.navigationComponent.sessionNavigationHolderProvider.get()
        // Each attach creates a new EventOperator, so events from this preparer's playback go only
        // to this operator.
        appComponent.playerEngineProvider.get().preparer = PlaybackPreparer(PlaybackScope2(
            appComponent.playbackControllerProvider.get(),
            appComponent.releaseRepositoryProvider.get(),
            appComponent.playbackStateDispatcherProvider.get(),
            navigationHolder,
            EventOperator()
        ))
        playbackService.contentTree = ContentTree(
            appComponent.application,
            appComponent.releaseRepositoryProvider.get(),
            navigationHolder
        )
    }

    class Builder(private val appComponent: ApplicationComponent) : ServiceComponentBuilder {
        /**
         * The service is not stored.
         */
        override fun service(service: Service): ServiceComponentBuilder = this
        override fun build(): ServiceComponent = PlaybackServiceComponent(appComponent)
    }
}
