package app.di

import app.factory.ServiceProvider
import app.notification.onesignal.OneSignalInitializer
import app.notification.onesignal.OneSignalNotificationClickListener
import app.selection.SelectionRepository
import app.user.OneSignalUserTracker
import java.util.Optional

/*
 * OneSignal push: the start task initializes OneSignal when `onesignal.enabled` and
 * registers the click listener, which opens the app at the pushed release, actor or release group.
 */

fun ApplicationComponent.oneSignalClickListener(): OneSignalNotificationClickListener = OneSignalNotificationClickListener(
    application, ServiceProvider(Optional.empty()), eventTrackerProvider.get(),
    SelectionRepository(navigationComponent.deepLinkRepositoryProvider.get()),
)

fun ApplicationComponent.oneSignalStarter(): OneSignalInitializer = OneSignalInitializer(
    configLoaderProvider.get(), oneSignalClickListener(), OneSignalUserTracker(eventTrackerInitializerProvider.get()),
)
