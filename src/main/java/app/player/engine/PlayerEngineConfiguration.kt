/*
 * Carries the settings a player engine is built from, as one immutable value.
 */
package app.player.engine

import android.content.Context
import app.playback.ConnectivityGate
import app.playback.PlaybackScope
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import player.ContentType
import player.WakeMode
import playback.session.PlaybackSession

/**
 * Every field without a default (context, client, preparer, action delegate and both custom
 * actions) must be passed explicitly, even when it is null. As a data class, two configurations
 * are equal only when all eleven fields are equal, the context included.
 */
data class PlayerEngineConfiguration(
    val context: Context,
    val okHttpClient: OkHttpClient?,
    val defaultContentType: ContentType? = ContentType.SPEECH,
    val interceptors: Set<Interceptor>? = null,
    val networkInterceptors: Set<Interceptor>? = null,
    val defaultWakeMode: WakeMode? = WakeMode.AUTO,
    val mediaSessionSeekEnabled: Boolean = true,
    val preparer: PlaybackScope?,
    val actionDelegate: ConnectivityGate?,
    val rewindCustomAction: PlaybackSession?,
    val fastForwardCustomAction: PlaybackSession?
)
