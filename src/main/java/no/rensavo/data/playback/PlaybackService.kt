/*
 * Android media browser service that exposes a ContentTree to media clients and keeps playback
 * alive in the foreground. onCreate first takes the session token from the player engine, then
 * sets up a notification channel and an action receiver, then installs a listener that promotes or
 * demotes the service as the player notification becomes ongoing or not. Browse requests are
 * answered asynchronously on an IO coroutine scope, and onDestroy undoes the registrations made in
 * onCreate.
 */
package no.rensavo.data.playback

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.service.media.MediaBrowserService
import android.support.v4.media.MediaBrowserCompat
import androidx.media.MediaBrowserServiceCompat
import app.content.ContentTree
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.dispatch.LogHelper
import no.rensavo.data.R
import app.playback.ForegroundNotifier
import app.playback.MediaSessionProvider
import app.playback.PlaybackIntentActions
import app.playback.PlaybackServiceBase
import app.playback.RegisteringManagerLogMessage
import app.playback.ReleasingManagerLogMessage
import common.result.Result

class PlaybackService : PlaybackServiceBase() {
    @Inject
    lateinit var notificationManager: PlayerNotificationManager
    @Inject
    lateinit var mediaSessionProvider: MediaSessionProvider
    @Inject
    lateinit var contentTree: ContentTree

    /**
     * With SupervisorJob, one failed load or observer does not cancel the others, and all of them
     * run on the IO dispatcher.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Keeps the service from being promoted again on every ongoing notification update; only the
     * listener callbacks change it.
     */
    private val isForeground = AtomicBoolean(false)
    private val binder = LocalBinder()

    inner class LocalBinder: Binder()

    override fun onCreate() {
        super.onCreate()
        LogHelper.debug(this) { "PlaybackService created" }
        // The token is set before any browser can connect, because MediaBrowserServiceCompat hands
        // it to clients when they connect.
        sessionToken = mediaSessionProvider.playerEngine.mediaSession().sessionToken

        with (notificationManager) {
            LogHelper.info(this, RegisteringManagerLogMessage)

            val name = context.getString(R.string.notification_channel_name)
            val description = context.getString(R.string.notification_channel_description)
            // IMPORTANCE_LOW shows the notification without sound, and badges are turned off for
            // this channel.
            val config = NotificationChannel("player", name, NotificationManager.IMPORTANCE_LOW)
            config.description = description
            config.setShowBadge(false)

            context.getSystemService(NotificationManager::class.java).createNotificationChannel(config)

            // The receiver hears only the five playback actions added here, and onDestroy
            // unregisters it.
            with(IntentFilter()) {
                addAction(PlaybackIntentActions.playAction)
                addAction(PlaybackIntentActions.pauseAction)
                addAction(PlaybackIntentActions.dismissAction)
                addAction(PlaybackIntentActions.rewindAction)
                addAction(PlaybackIntentActions.fastForwardAction)

                // From API 33, the not-exported flag keeps broadcasts sent by other apps from
                // reaching the receiver.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(actionReceiver, this, Context.RECEIVER_NOT_EXPORTED)
                } else {
                    context.registerReceiver(actionReceiver, this)
                }
            }

            // Runs on the notification manager's own scope
            scope.launch {
                observePlaybackState()
            }
            listener = this@PlaybackService.listener
        }

        // Content changes are forwarded to notifyChildrenChanged, which makes subscribed browsers
        // reload that parent.
        contentTree.observeContentChanges(
            onChange = { notifyChildrenChanged(it) },
            scope = scope
        )
    }

    private val listener = object : PlayerNotificationManager.MediaSessionHandle {
        override fun onNotificationPosted(notification: Notification, ongoing: Boolean) {
            LogHelper.debug(
                this,
            ) { "Player notification posted, ongoing: $ongoing" }

            val service = this@PlaybackService
            // The service is promoted only on the first ongoing notification; later ongoing
            // updates while it is already in the foreground match neither branch.
            if (ongoing && !service.isForeground.get()) {
                LogHelper.debug(
                    this,
                    StartForegroundMessage
                )
                // Starting the service explicitly first lets it outlive its bound clients while it
                // is in the foreground.
                service.startForegroundService(
                    Intent(
                        service.applicationContext,
                        PlaybackService::class.java
                    )
                )
                // From API 29 a helper does the promotion; older releases call startForeground
                // directly with NOTIFICATION_ID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundNotifier.startForegroundNotification(service, notification)
                } else {
                    service.startForeground(NOTIFICATION_ID, notification)
                }
                service.isForeground.set(true)
            } else if (!ongoing) {
                LogHelper.debug(
                    this,
                    StopForegroundMessage
                )
                // DETACH leaves the paused notification on screen but takes the service out of the
                // foreground, so the system may stop it.
                service.stopForeground(Service.STOP_FOREGROUND_DETACH)
                service.isForeground.set(false)
            }
        }

        override fun onNotificationCancelled() {
            LogHelper.verbose(
                this
            ) { "Stopping foreground service" }
            with (this@PlaybackService) {
                // Unlike the pause path, REMOVE also takes the notification down; the session is
                // then deactivated and the service stops itself.
                stopForeground(Service.STOP_FOREGROUND_REMOVE)
                isForeground.set(false)
                mediaSessionProvider.playerEngine.mediaSession().isActive = false
                stopSelf()
            }
        }
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot {
        // Every caller gets the same root, ContentTree.ROOT_ID, with no extras; clientPackageName
        // is only logged.
        return MediaBrowserServiceCompat.BrowserRoot(ContentTree.ROOT_ID, null)
            .also {
                LogHelper.verbose(this) { "Content tree root: $clientPackageName" }
            }
    }

    override fun onLoadChildren(
        parentId: String,
        result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>
    ) {
        LogHelper.verbose(this) { "Loading content tree children for $parentId" }

        // The children are loaded asynchronously and sent once available
        result.detach()

        // The result is detached because onLoadChildren returns before sendResult or sendError
        // runs; without detach, the framework rejects the late reply.
        scope.launch {
            val children = contentTree.loadChildren(parentId)

            (children as? Result.Success<List<MediaBrowserCompat.MediaItem>>)?.data?.let { mediaItems ->
                result.sendResult(mediaItems.toMutableList())
            }

            (children as? Result.Error)?.let { error ->
                LogHelper.error(this) {
                    "Error loading content tree children for $parentId: ${error.error}"
                }
                // A load failure is logged and then reaches the client as an error with no extras
                // bundle.
                result.sendError(null)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Media browser clients bind with SERVICE_INTERFACE and get the browser binder from super;
        // any other intent, including a null one, gets the local binder.
        return (if(MediaBrowserService.SERVICE_INTERFACE == intent?.action) {
            super.onBind(intent)
        } else binder).also {
            LogHelper.verbose(this) { "PlaybackService bound: ${intent?.action}" }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogHelper.debug(this) { "PlaybackService start command received" }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        LogHelper.debug(this) { "Destroying PlaybackService" }
        with (notificationManager) {
            LogHelper.info(this, ReleasingManagerLogMessage)
            // The listener is cleared first so that late notification callbacks cannot promote or
            // stop a service that is being destroyed.
            listener = null
            scope.cancel()
            // Matches the registerReceiver call in onCreate; unregistering a receiver that was
            // never registered throws IllegalArgumentException.
            context.unregisterReceiver(actionReceiver)
        }
        mediaSessionProvider.playerEngine.mediaSession().isActive = false

        // Cancels the service's coroutines, which ends pending child loads and the content change
        // observation.
        scope.cancel()
        super.onDestroy()
    }

    /** Tells subscribed media browsers that the children of a parent id changed. */
    fun interface NotifyChildrenFunction {
        operator fun invoke(parentId: String)
    }

    companion object {
        /**
         * Used only on the pre-API-29 path; startForeground rejects an id of zero.
         */
        private const val NOTIFICATION_ID = 251
    }
}
