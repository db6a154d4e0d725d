/*
 * Builds and posts the media notification for the playback service's session, and sets up the
 * notification channel it uses. The constructor makes sure the low-importance channel exists and
 * clears any notification already posted under id 1. Each showNotification call then turns the
 * current commands and metadata into up to five buttons and picks which of them the compact layout
 * shows. It posts the result under that same id 1, so it replaces the previous notification, and
 * passes it to callback. Every button carries a media-button PendingIntent, so taps come back as
 * media-button events rather than as calls into this class.
 */
package app.audio3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.app.NotificationCompat
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.media.session.MediaButtonReceiver
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.commands.SeekCommand
import com.telnetro.readingsystem.audio.commands.SkipCommand
import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService
import com.telnetro.readingsystem.audio.service.TelnetroNotificationManager

/**
 * service is the Context for the builder and for every PendingIntent, and callback runs
 * synchronously at the end of each showNotification call.
 */
class PlaybackNotification(
  private val service: TelnetroMediaBrowserService,
  private val sessionToken: MediaSessionCompat.Token,
  private val notificationManager: TelnetroNotificationManager,
  private val callback: (notification: Notification) -> Unit
) {

  init {
    // Register a notification channel for Android 8.0+
    notificationManager.notificationManagerCompat.apply {
      // The channel is created only when none with this id exists yet; the builder later uses the
      // same id, so posted notifications land in this channel.
      if (getNotificationChannel(TELNETRO_NOTIFICATION_CHANNEL_ID) == null) {
        createNotificationChannel(
          NotificationChannel(
            /* id = */ TELNETRO_NOTIFICATION_CHANNEL_ID,
            /* name= */ "Playback",
            /* importance= */ NotificationManager.IMPORTANCE_LOW
          )
        )
      }
      // Id 1 is the id showNotification posts under, so this removes a notification left from an
      // earlier instance before a new one is posted.
      cancel(/* id= */ 1)
    }
  }

  /**
   * Button order is previous, rewind, play/pause, fast-forward, next, and any absent command
   * leaves its slot out; the compact view gets at most three of them, always including play/pause.
   */
  fun showNotification(isPlaying: Boolean, mediaSessionMetadata: TelnetroMediaSessionMetadata, mediaCommands: TelnetroMediaCommands) {
    val notificationBuilder = NotificationCompat.Builder(service, TELNETRO_NOTIFICATION_CHANNEL_ID)

    // Both skip variants send ACTION_SKIP_TO_PREVIOUS, so the Seek and SkipSegment buttons differ
    // only in icon and title.
    val skipBackSeekAction =
      (mediaCommands.skipBackwardCommand as? SkipCommand.Seek)?.let { command ->
        NotificationCompat.Action(
          /* iconResId = */ command.audioCommandProperties.iconResId,
          /* title= */ command.audioCommandProperties.title,
          /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )
      }

    val skipBackSegmentAction =
      (mediaCommands.skipBackwardCommand as? SkipCommand.SkipSegment)?.let { command ->
        NotificationCompat.Action(
          /* iconResId = */ command.audioCommandProperties.iconResId,
          /* title= */ command.audioCommandProperties.title,
          /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        )
      }

    // Only the Enabled variant of a seek command yields a button; any other variant leaves it out
    // of the notification.
    val rewindAction =
      (mediaCommands.rewindCommand as? SeekCommand.Enabled)?.let { command ->
        NotificationCompat.Action(
          /* iconResId = */ command.audioCommandProperties.iconResId,
          /* title= */ command.audioCommandProperties.title,
          /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_REWIND)
        )
      }

    val fastForwardAction =
      (mediaCommands.fastForwardCommand as? SeekCommand.Enabled)?.let { command ->
        NotificationCompat.Action(
          /* iconResId = */ command.audioCommandProperties.iconResId,
          /* title= */ command.audioCommandProperties.title,
          /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_FAST_FORWARD)
        )
      }

    val skipForwardSeekAction =
      (mediaCommands.skipForwardCommand as? SkipCommand.Seek)?.let { command ->
        NotificationCompat.Action(
          /* iconResId = */ command.audioCommandProperties.iconResId,
          /* title= */ command.audioCommandProperties.title,
          /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        )
      }

    val skipForwardSegmentAction =
      (mediaCommands.skipForwardCommand as? SkipCommand.SkipSegment)?.let { command ->
        NotificationCompat.Action(
            /* iconResId = */ command.audioCommandProperties.iconResId,
            /* title= */ command.audioCommandProperties.title,
            /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_SKIP_TO_NEXT)
        )
      }

    // The element type is nullable, but only non-null actions are ever added, and positions in
    // this list become the indices MediaStyle uses for the compact view.
    val notificationActions: MutableList<NotificationCompat.Action?> = mutableListOf()

    val compactModeActionIndexList: MutableList<Int> = mutableListOf()

    // Previous button
    if (skipBackSeekAction != null) {
      notificationActions.add(skipBackSeekAction)
    } else if (skipBackSegmentAction != null) {
      // This is reached only when there is no Seek variant, so the Seek form of previous takes
      // priority.
      notificationActions.add(skipBackSegmentAction)
    }

    if (rewindAction != null) {
      notificationActions.add(rewindAction)
    }

    // This marks whichever of previous and rewind was added last, so rewind wins the compact slot
    // when both exist; nothing is marked when neither exists.
    if (notificationActions.size > 0) {
      compactModeActionIndexList.add(notificationActions.size - 1)
    }

    // Exactly one of pause or play is added, chosen by isPlaying, and it sends the matching
    // media-button action.
    if (isPlaying) {
      notificationActions.add(
        NotificationCompat.Action(
          /* iconResId = */ mediaCommands.pauseCommandProperties.iconResId,
          /* title= */ mediaCommands.pauseCommandProperties.title,
          /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PAUSE)
        )
      )
    } else {
      notificationActions.add(
        NotificationCompat.Action(
          /* iconResId = */ mediaCommands.playCommandProperties.iconResId,
          /* title= */ mediaCommands.playCommandProperties.title,
          /* pendingIntent = */ MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_PLAY)
        )
      )
    }
    // Play/Pause is always included in compact mode
    compactModeActionIndexList.add(notificationActions.size - 1)

    if (fastForwardAction != null) {
      notificationActions.add(fastForwardAction)
    }

    // Next button
    if (skipForwardSeekAction != null) {
      notificationActions.add(skipForwardSeekAction)
    } else if (skipForwardSegmentAction != null) {
      notificationActions.add(skipForwardSegmentAction)
    }

    // last() is the play/pause index added just before, so the final action is marked only when
    // fast-forward or next came after it. Example: previous, rewind, pause, fast-forward and next
    // give actions 0 to 4 and compact indices [1, 2, 4]; with only play the list stays [0].
    if (notificationActions.size - 1 > compactModeActionIndexList.last()) {
      compactModeActionIndexList.add(notificationActions.size - 1)
    }

    notificationActions.forEach { action ->
      if (action != null) {
        // Appending directly in list order keeps each compact index pointing at the intended
        // button.
        notificationBuilder.mActions.add(action)
      }
    }

    val mediaStyle = MediaStyle()

    // Show actions in the compact layout
    mediaStyle.setShowActionsInCompactView(*compactModeActionIndexList.toIntArray())

    // The cancel button and the delete intent below both send ACTION_STOP.
    mediaStyle.setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))

    // Inject session media token
    mediaStyle.setMediaSession(sessionToken)

    notificationBuilder.apply {
      setCategory(NotificationCompat.CATEGORY_TRANSPORT)
      setContentIntent(mediaSessionMetadata.mediaSessionPendingIntent)
      // User shouldn't be able to dismiss the notification while the service is running
      setOngoing(isPlaying)
      // Ongoing follows isPlaying, so the notification can be swiped away only while paused, and
      // doing so sends ACTION_STOP.
      setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(service, PlaybackStateCompat.ACTION_STOP))
      setLargeIcon(mediaSessionMetadata.artwork)
      setSmallIcon(mediaSessionMetadata.smallIconResId)
      setPriority(NotificationCompat.PRIORITY_HIGH)
      setShowWhen(false)
      // Silent, so reposting under the same id makes no sound or vibration.
      setSilent(true)
      setStyle(mediaStyle)
      setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      // The timestamp is hidden by setShowWhen(false), so zero is never displayed.
      setWhen(0)
    }

    val notification = notificationBuilder.build()
    // Posting under the same id as the cancel in init replaces whatever this class posted before.
    notificationManager.notify(/* id= */ 1, notification)

    // The caller receives the exact Notification object that was just posted.
    callback(notification)
  }
}

/**
 * Channel lookup, channel creation and the builder all rely on this single id matching.
 */
private const val TELNETRO_NOTIFICATION_CHANNEL_ID = "TELNETRO_CHANNEL_ID"
