/*
 * Builds and posts the media notification for the current playback state and turns its button
 * broadcasts into playback calls. observePlaybackState passes each state from the dispatcher's
 * flow to updateNotification. updateNotification either dismisses (idle, or no item) or builds a
 * notification and posts it on the main thread. The notification's text comes from the description
 * adapter, falling back to the engine's current-item metadata. isStarted records whether a
 * notification is up, so that dismiss cancels it and informs the listener once per posting.
 */
package no.rensavo.data.playback

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.MediaStyle
import android.support.v4.media.session.MediaSessionCompat
import app.catalog.PlaybackStates
import app.playback.BeatPlaybackController
import app.playback.PlaybackIntentActions
import app.playback.fastForwardNotificationContinuation
import app.playback.toggleReleasePlayback
import app.playback.progress.PlaybackStateDispatcher
import app.playback.progress.PlaybackStateHolder
import catalog.Player
import engine.PlayerEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.rensavo.data.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The "player" channel notification (id 251): title, authors and cover of the playing release
 * with rewind / play-pause / fast-forward buttons and a dismiss action, sent as the five
 * PlaybackIntentActions broadcasts to [actionReceiver]. Follows [playback]'s state, and tells
 * [listener] (PlaybackService) when an ongoing notification is posted or the notification is gone.
 */
class PlayerNotificationManager(
    val context: Context,
    val playbackController: BeatPlaybackController,
    val playback: PlaybackStateDispatcher,
    private val playerEngine: PlayerEngine,
    private val descriptionAdapter: MediaDescriptionAdapter? = null,
) {

    /**
     * Lets the host supply title, subtitle, cover and tap intent; a null result falls back to the
     * engine's metadata, or for the intent to the app's launch intent.
     */
    interface MediaDescriptionAdapter {
        fun createCurrentContentIntent(): PendingIntent?
        suspend fun getCurrentTitle(player: Player): String?
        suspend fun getCurrentSubText(player: Player): String?
        suspend fun getCurrentLargeIcon(player: Player, callback: BitmapCallback): Bitmap?
    }

    /** Hands a cover loaded later to the notification of the item it was loaded for. */
    inner class BitmapCallback(val itemId: String?) {
        /**
         * Launches on scope instead of running inline, so onBitmap returns at once from any
         * thread; the callback passes itself along so its itemId travels with the bitmap.
         */
        fun onBitmap(bitmap: Bitmap) {
            scope.launch { BitmapCallbackCoroutine(this@PlayerNotificationManager, bitmap, this@BitmapCallback)(this) }
        }
    }

    /**
     * ongoing is true only while the status is ACTIVE; onNotificationCancelled comes only from
     * dismiss, and only after a posting set isStarted.
     */
    interface MediaSessionHandle {
        fun onNotificationPosted(notification: Notification, ongoing: Boolean)
        fun onNotificationCancelled()
    }

    /**
     * Any state outside activeStates and idleStates is INACTIVE, which still posts a dismissable
     * notification, while IDLE removes it.
     */
    enum class PlaybackStatus { ACTIVE, IDLE, INACTIVE }

    /**
     * Launches from onReceive and onBitmap run here on Dispatchers.Default; SupervisorJob keeps
     * one failed child from cancelling the rest.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    /**
     * Set after every posting attempt and cleared by dismiss through getAndSet.
     */
    val isStarted = AtomicBoolean(false)
    /**
     * Read from the engine on each access; when it is null, MediaStyle gets a null session token.
     */
    val mediaSession: MediaSessionCompat? get() = playerEngine.mediaSession()
    var listener: MediaSessionHandle? = null

    /**
     * Play and pause both call the same toggle, so the two buttons act alike; rewind and dismiss
     * run directly on the thread onReceive is called on, fast forward is launched on scope, and
     * other actions are ignored.
     */
    val actionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                PlaybackIntentActions.playAction, PlaybackIntentActions.pauseAction -> scope.launch {
                    toggleReleasePlayback()
                }
                PlaybackIntentActions.rewindAction -> PauseNotificationAction(this@PlayerNotificationManager)()
                PlaybackIntentActions.fastForwardAction -> scope.launch { fastForwardNotificationContinuation() }
                PlaybackIntentActions.dismissAction -> dismiss()
            }
        }
    }

    /** Follows the playback state until [scope] is cancelled. */
    suspend fun observePlaybackState() {
        // Each emitted state rebuilds the notification with no preset bitmap, so the cover comes
        // from the adapter or the metadata every time.
        playback.stateFlow().collect { state -> updateNotification(state, null, null) }
    }

    /**
     * activeStates is checked first, so a state listed in both sets counts as ACTIVE.
     */
    fun statusOf(state: PlaybackStateHolder): PlaybackStatus = when (state.state) {
        in PlaybackStates.activeStates -> PlaybackStatus.ACTIVE
        in PlaybackStates.idleStates -> PlaybackStatus.IDLE
        else -> PlaybackStatus.INACTIVE
    }

    /**
     * Posts the notification for [state]: ongoing while playing, dismissable when paused, removed
     * when nothing is loaded.
     */
    suspend fun updateNotification(state: PlaybackStateHolder, progress: Any?, bitmap: Bitmap?) {
        val status = statusOf(state)
        // A null itemId is treated like IDLE: nothing is loaded, so any posted notification is
        // cancelled and nothing new is shown.
        if (status == PlaybackStatus.IDLE || state.itemId == null) {
            if (isStarted.get()) dismiss()
            return
        }
        // Built in the caller's context before the switch below, so the adapter's suspend calls do
        // not occupy the main thread.
        val notification = createNotification(state, bitmap)
        withContext(Dispatchers.Main) {
            try {
                notificationManager.notify(NOTIFICATION_ID, notification)
            } catch (denied: SecurityException) {
                // No notification permission: playback goes on without the notification.
            }
            // Set even when notify threw, so a later dismiss still cancels and tells the listener.
            isStarted.set(true)
            listener?.onNotificationPosted(notification, status == PlaybackStatus.ACTIVE)
        }
    }

    private suspend fun createNotification(state: PlaybackStateHolder, bitmap: Bitmap?): Notification {
        // Read on the main thread; meta is null when the engine has no current item, and then only
        // the adapter can supply title, text and cover.
        val meta = withContext(Dispatchers.Main) { playerEngine.currentItem?.metaData }
        // Exposes only the item id to the adapter; orEmpty never applies here, because
        // updateNotification returns before this when itemId is null.
        val player = object : Player {
            override val currentMediaId: String = state.itemId.orEmpty()
        }
        val title = descriptionAdapter?.getCurrentTitle(player) ?: meta?.title
        val subText = descriptionAdapter?.getCurrentSubText(player) ?: meta?.artist
        // A bitmap passed in wins; otherwise the adapter may return one now or deliver it later
        // through a BitmapCallback tagged with this itemId.
        val cover = bitmap ?: descriptionAdapter?.getCurrentLargeIcon(player, BitmapCallback(state.itemId)) ?: meta?.artImage
        val playing = statusOf(state) == PlaybackStatus.ACTIVE
        // setOngoing(playing) blocks swiping only while ACTIVE, and the delete intent sends
        // dismissAction so a swipe runs dismiss; compact view indexes 0, 1, 2 are the three
        // addAction calls in order: rewind, play/pause, fast forward.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_play)
            .setContentTitle(title)
            .setContentText(subText)
            .setLargeIcon(cover)
            .setContentIntent(descriptionAdapter?.createCurrentContentIntent() ?: launchIntent())
            .setDeleteIntent(broadcast(PlaybackIntentActions.dismissAction))
            .setOngoing(playing)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .addAction(R.drawable.ic_notification_rewind, "Rewind", broadcast(PlaybackIntentActions.rewindAction))
            .addAction(
                if (playing) R.drawable.ic_notification_pause else R.drawable.ic_notification_play,
                if (playing) "Pause" else "Play",
                broadcast(if (playing) PlaybackIntentActions.pauseAction else PlaybackIntentActions.playAction)
            )
            .addAction(R.drawable.ic_notification_fast_forward, "Fast forward", broadcast(PlaybackIntentActions.fastForwardAction))
            .setStyle(
                MediaStyle()
                    .setMediaSession(mediaSession?.sessionToken)
                    .setShowActionsInCompactView(0, 1, 2)
            )
            .build()
    }

    /** Posts the notification for the current playback state. */
    suspend fun showNotification() {
        // firstOrNull returns null only if the flow completes without emitting, and then nothing
        // is posted.
        playback.stateFlow().firstOrNull()?.let { updateNotification(it, null, null) }
    }

    /** Removes the notification and tells the service it is gone. */
    fun dismiss() {
        // getAndSet lets only one caller see true, so cancel and the listener call happen once per
        // posting even if two dismiss calls race.
        if (isStarted.getAndSet(false)) {
            notificationManager.cancel(null, NOTIFICATION_ID)
            listener?.onNotificationCancelled()
        }
    }

    /**
     * Each action gets its own request code from its hashCode; setPackage limits the broadcast to
     * this app, and a mutability flag such as FLAG_IMMUTABLE is required when targeting Android 12
     * or later.
     */
    private fun broadcast(action: String): PendingIntent = PendingIntent.getBroadcast(
        context,
        action.hashCode(),
        Intent(action).setPackage(context.packageName),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    /**
     * Null when the package has no launch activity, and then the notification gets no content
     * intent.
     */
    private fun launchIntent(): PendingIntent? = context.packageManager
        .getLaunchIntentForPackage(context.packageName)
        ?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) }

    companion object {
        /**
         * notify and cancel both use this id with a null tag, so each posting replaces the same
         * notification.
         */
        const val NOTIFICATION_ID = 251
        /**
         * The builder does not create this channel; on Android 8 and later, a channel with this id
         * must exist for the notification to show.
         */
        const val CHANNEL_ID = "player"
    }
}
