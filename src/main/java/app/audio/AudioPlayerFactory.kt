/*
 * Acts as a no-argument function that builds a new AudioPlayerImpl from the stored context, config
 * and resourceProvider on each call.
 */
package app.audio

import android.content.Context
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerConfig

internal class AudioPlayerFactory(
    private val context: Context,
    private val config: TelnetroAudioPlayerConfig,
    val resourceProvider: ResourceProvider,
) : () -> AudioPlayerImpl {
    override fun invoke(): AudioPlayerImpl = AudioPlayerImpl(context, config, resourceProvider)
}
