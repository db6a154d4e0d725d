package com.telnetro.readingsystem.audio.service

import K.v_2
import android.annotation.SuppressLint
import android.app.Notification
import androidx.annotation.Keep

@SuppressLint("MissingPermission")
class TelnetroNotificationManager(service: TelnetroMediaBrowserService) {

    private val notificationManagerCompat = v_2(service)
    @Keep
    fun notify(notificationId: Int, notification: Notification) {
        notificationManagerCompat.a(notificationId, notification)
    }
}
