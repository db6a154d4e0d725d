/*
 * Hosts one media session for browser clients and passes it, with a PlaybackNotification and a
 * stop callback, to a MediaSessionConnector. The first Notification given to the listener moves
 * the service into the foreground. isForegroundStarted records this, so the stop callback and task
 * removal leave the foreground only if it was entered. onDestroy releases the connector before the
 * session.
 */
package com.telnetro.readingsystem.audio.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.content.pm.ServiceInfo
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import app.audio3.MediaSessionConnector
import app.audio3.PlaybackNotification
import androidx.media.MediaBrowserServiceCompat

@SuppressLint("UnsafeOptInUsageError")
class TelnetroMediaBrowserService : MediaBrowserServiceCompat() {

    companion object {
        const val ARITY = 0
    }

    private var sessionController: MediaSessionConnector? = null
    /**
     * Assigned in onCreate, and onDestroy reads it, so onDestroy relies on onCreate having run.
     */
    private lateinit var mediaSession: MediaSessionCompat
    private var isForegroundStarted = false

    /**
     * Every caller gets the same root id with no extras, whatever its package or uid.
     */
    override fun onGetRoot(packageName: String, clientUid: Int, rootHints: Bundle?): MediaBrowserServiceCompat.BrowserRoot {
        return MediaBrowserServiceCompat.BrowserRoot("ROOT_ITEM_ID", null)
    }

    /**
     * Answers every parentId at once with an empty list, so clients find no items to browse.
     */
    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
        result.sendResult(mediaItems)
    }

    override fun onCreate() {
        super.onCreate()

        mediaSession = MediaSessionCompat(baseContext, "TELNETRO_MEDIA_SESSION").apply {
            // Inside apply, sessionToken is the new session's token, and the label selects the
            // service's own setSessionToken to publish it.
            this@TelnetroMediaBrowserService.setSessionToken(sessionToken)
            isActive = true
        }

        // Only the first call acts: it starts the service and calls startForeground with id 1.
        // Later notifications pass by until the flag is cleared.
        val notificationListener: (Notification) -> Unit = { notification ->
            if (!isForegroundStarted) {
                applicationContext.startForegroundService(
                    Intent(
                        applicationContext,
                        TelnetroMediaBrowserService::class.java
                    )
                )
                // Android Q and later take the media playback service type as a third argument.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                } else {
                    startForeground(1, notification)
                }
                isForegroundStarted = true
            }
        }

        sessionController = MediaSessionConnector(
            this,
            mediaSession,
            PlaybackNotification(
                this,
                mediaSession.sessionToken,
                TelnetroNotificationManager(this),
                notificationListener
            ),
            ::stopAndClear
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        sessionController?.release()
        sessionController = null

        mediaSession.isActive = false
        mediaSession.release()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        if (isForegroundStarted) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            isForegroundStarted = false
        }
        stopSelf()
    }

    /**
     * Given to the connector as its stop callback. Clearing the flag lets a later notification
     * move the service into the foreground again.
     */
    private fun stopAndClear() {
        if (isForegroundStarted) {
            stopForeground(Service.STOP_FOREGROUND_REMOVE)
            isForegroundStarted = false
        }
        stopSelf()
    }

}
