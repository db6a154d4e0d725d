/*
 * Wraps a NotificationManagerCompat built from the service and forwards each notify call with its
 * id unchanged.
 */
package com.telnetro.readingsystem.audio.service

import androidx.core.app.NotificationManagerCompat
import android.annotation.SuppressLint
import android.app.Notification
import androidx.annotation.Keep

/**
 * No permission check runs here before posting, and the lint warning for that is suppressed.
 */
@SuppressLint("MissingPermission")
class TelnetroNotificationManager(service: TelnetroMediaBrowserService) {

    internal val notificationManagerCompat = NotificationManagerCompat.from(service)
    @Keep
    fun notify(notificationId: Int, notification: Notification) {
        notificationManagerCompat.notify(notificationId, notification)
    }
}
