package app.audio3

import android.media.AudioManager

/**
 * Audio focus change listener for handling audio focus changes.
 */
internal class AudioFocusListener(
    private val controller: AudioFocusController
) : AudioManager.OnAudioFocusChangeListener {

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                // Permanent loss - store the state so we know we shouldn't auto-resume
                synchronized(controller.lock) {
                    // Permanent loss clears both flags, so a later focus gain will not call
                    // onFocusGained.
                    controller.pausedByTransientLoss = false  // This is a permanent loss
                    controller.pausedByFocusLoss = false
                }
                controller.onPauseRequested()
            }

            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Temporary loss (e.g., notification) - store if we were playing
                synchronized(controller.lock) {
                    // Remembers whether playback was running, so a later gain acts only if
                    // something was actually interrupted.
                    controller.pausedByTransientLoss = controller.stateProvider()
                    controller.pausedByFocusLoss = false
                }
                controller.onPauseRequested()
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                // Focus regained
                if (controller.pausedByFocusLoss || controller.pausedByTransientLoss) {
                    // Both flags are cleared under the lock before the callback, so one gain
                    // triggers it at most once.
                    synchronized(controller.lock) {
                        controller.pausedByFocusLoss = false
                        controller.pausedByTransientLoss = false
                    }
                    controller.onFocusGained()
                }
            }
        }
    }
}
