package app.audio

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C

/** The audio attributes of read-along playback: spoken content played as media. */
object AudioDefaults {
    val audioAttributes: AudioAttributes = AudioAttributes.Builder()
        .setUsage(C.USAGE_MEDIA)
        .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
        .build()
}
