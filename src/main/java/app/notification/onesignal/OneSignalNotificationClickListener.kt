/*
 * Handles taps on OneSignal notifications. It picks a navigation destination from the
 * notification's additional data, records an open-push event with the linked entity, then stores
 * the destination as a deep link and opens RootActivity. Inside one coroutine, storing happens on
 * the IO dispatcher and the activity launch follows on Main, in that order.
 */
package app.notification.onesignal

import android.content.Context
import android.content.Intent
import app.action.EventTracker
import app.action.UserAction
import app.dispatch.LogHelper
import app.factory.ServiceProvider
import app.catalog.EntityType
import app.navigation.Destination
import app.selection.SelectionRepository
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.rensavo.presentation.RootActivity

class OneSignalNotificationClickListener(
  private val context: Context,
  serviceProvider: ServiceProvider,
  private val eventTracker: EventTracker,
  private val selectionRepository: SelectionRepository,
) : INotificationClickListener {

  /**
   * SupervisorJob keeps the scope alive if one click's coroutine fails, so later clicks still
   * launch. The scope is never cancelled here.
   */
  private val scope: CoroutineScope =
    CoroutineScope(
      SupervisorJob() +
        Dispatchers.Main +
        CoroutineName("OneSignalNotificationHandlerScope"),
    )

  override fun onClick(event: INotificationClickEvent) {
    /*
      additionalData[release_group_id]
      additionalData[release_id]
      additionalData[artist_id]
     */
    LogHelper.verbose(this) { "OneSignal notification clicked: ${event.notification}" }

    // calculate where to go
    val additionalData = event.notification.additionalData
    val destination: Destination? =
      if (additionalData != null) {
        val releaseIdRaw = additionalData.optString("release_id")
        val artistId = additionalData.optString("artist_id")
        val idReleaseGroupRaw = additionalData.optString("release_group_id")
        // optString gives an empty string for a missing key, so blank and absent values are
        // treated alike. The first non-blank id wins, in the order release, artist, release group:
        // data with artist_id 42 and release_group_id 7 but an empty release_id yields
        // ShowActor(42).
        when {
          !releaseIdRaw.isNullOrBlank() -> {
            Destination.ShowReleaseDetails(releaseId = releaseIdRaw)
          }

          !artistId.isNullOrBlank() -> {
            Destination.ShowActor(actorId = artistId)
          }

          !idReleaseGroupRaw.isNullOrBlank() -> {
            Destination.ShowReleaseGroup(releaseGroupId = idReleaseGroupRaw)
          }

          // nothing to do, user clicked on notification, we open the app
          else -> {
            null
          }
        }
      } else {
        null
      }

    // track push notification open event
    val (linkedItemId, linkedItemType) =
      when (destination) {
        // No destination, or a web view, tracks the open with no linked item. This when has no
        // else branch, so each Destination subtype needs its own case.
        null -> Pair(null, null)
        // these are not entities
        is Destination.ShowWebView -> Pair(null, null)
        is Destination.ShowActor -> Pair(destination.actorId, EntityType.ACTOR)
        is Destination.ShowReleaseDetails -> Pair(destination.releaseId, EntityType.RELEASE)
        is Destination.ShowReleaseGroup ->
          Pair(destination.releaseGroupId, EntityType.RELEASE_GROUP)
      }
    eventTracker.track(
      UserAction.OpenPushNotification(
        linkedItemType = linkedItemType,
        linkedItemId = linkedItemId,
      ),
    )

    // go wherever destination tells us to
    scope.launch(Dispatchers.IO) {
      if (destination != null) {
        // The deep link is saved before the activity is started in the same coroutine. Without a
        // destination the app simply opens.
        selectionRepository.setDeepLink(destination)
      }
      withContext(Dispatchers.Main) {
        val startApplication = Intent(context, RootActivity::class.java)
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        startApplication.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(startApplication)
      }
    }
  }
}
