package app.audio

import android.os.Bundle
import android.support.v4.media.session.MediaControllerCompat

/** The controller of the read-along media session (TELNETRO_MEDIA_SESSION), through which the audio player sends its commands. */
class MediaController2(val controller: MediaControllerCompat) {
    /** Sends one of the session's COM_TELNETRO_COMMAND_* commands; the session answers none of them. */
    fun sendCommand(command: String, params: Bundle?) = controller.sendCommand(command, params, null)
}
