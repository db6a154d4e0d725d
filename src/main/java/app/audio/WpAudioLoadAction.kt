package app.audio

import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationLoadConfig
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run when a WP audio publication is loaded.
 */
internal class WpAudioLoadAction(
    private val config: WpAudioPublicationLoadConfig,
) {
    suspend fun invoke(coroutineScope: CoroutineScope) {
        // Does nothing when no wpAudioLoader is set; otherwise the session opens with the config's
        // options and hash signature.
        AudioReadingSystemEngine2.wpAudioLoader?.openSession(config.readingSessionOptions, config.hashSignature)
    }
}
