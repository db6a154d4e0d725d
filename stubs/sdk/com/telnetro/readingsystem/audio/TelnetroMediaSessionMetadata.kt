// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.audio

import android.app.PendingIntent
import android.graphics.Bitmap

/** What the read-along media session and its notification show: title, artist, artwork, icon, tap target. */
data class TelnetroMediaSessionMetadata(
    val title: String,
    val artist: String? = null,
    val artwork: Bitmap? = null,
    val smallIconResId: Int,
    val mediaSessionPendingIntent: PendingIntent? = null,
)
