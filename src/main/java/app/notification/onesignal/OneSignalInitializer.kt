/*
 * Startup task that sets up OneSignal push only when the onesignal.enabled setting is true. It
 * reads the app key, initializes the SDK with the application, registers the click listener and
 * then starts user tracking. Otherwise it only logs an info message.
 */
package app.notification.onesignal

import app.blur.ApplicationStartupTask
import app.config.ConfigLoader
import app.config.ConfigLoader.Companion.getBooleanProperty
import app.config.ConfigLoader.Companion.getStringProperty
import app.dispatch.LogHelper
import app.user.OneSignalUserTracker
import com.onesignal.OneSignal
import no.rensavo.BeatApplication

class OneSignalInitializer(
  private val settings: ConfigLoader,
  private val clickListener: OneSignalNotificationClickListener,
  private val oneSignalUserTracker: OneSignalUserTracker,
) : ApplicationStartupTask {
  override val priority: Int
    get() = 30000000

  override fun start(application: BeatApplication) {
    if (settings.getBooleanProperty("onesignal.enabled")) {
      LogHelper.debug(this, InitializingOneSignalMessage)
      val oneSignalAppId = settings.getStringProperty("onesignal.application.key")
      // A blank key makes startup fail with an exception instead of initializing the SDK with an
      // unusable id. The check runs before any SDK call.
      if (oneSignalAppId.isBlank()) {
        throw IllegalStateException(
          "onesignal.enabled is true but onesignal.application.key is missing or blank"
        )
      }

      OneSignal.initWithContext(application, oneSignalAppId)
      OneSignal.Notifications.addClickListener(clickListener)

      // launches the user sync in the tracker's own scope
      oneSignalUserTracker.startTracking()
    } else {
      LogHelper.info(this, OneSignalDisabledMessage())
    }
  }
}
