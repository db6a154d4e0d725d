package app.audio3

import android.media.AudioFocusRequest
import android.media.AudioManager

import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService

/**
 * Controller for managing audio focus for the [TelnetroMediaBrowserService].
 *
 * @property service The [TelnetroMediaBrowserService] instance.
 * @property stateProvider Function to get current playback state.
 * @property onFocusGained Function to call when focus is gained.
 * @property onPlayRequested Function to call when play is requested.
 * @property onPauseRequested Function to call when pause is requested.
 */
internal class AudioFocusController(
    private val service: TelnetroMediaBrowserService,
    val stateProvider: ServiceAccessor,
    val onFocusGained: () -> Unit,
    private val onPlayRequested: PlayAction,
    val onPauseRequested: PauseAction
) {

    /**
     * Current audio focus request.
     */
    var focusRequest: AudioFocusRequest? = null

    /**
     * Whether playback was paused due to focus loss.
     */
    var pausedByFocusLoss = false

    /**
     * Whether playback was paused due to transient focus loss.
     */
    var pausedByTransientLoss = false

    /**
     * Lock for thread safety.
     */
    val lock = Any()

    /**
     * Audio manager for requesting audio focus.
     */
    val audioManager = service.getSystemService(AudioManager::class.java)!!

    /**
     * Listener for audio focus changes.
     */
    private val focusListener = AudioFocusListener(this)

    /** What the session's play command uses: the service's context, the focus listener, and the outcome of its focus request. */
    val context: TelnetroMediaBrowserService get() = service
    val focusChangeListener: AudioManager.OnAudioFocusChangeListener get() = focusListener
    /** Focus granted: play now. */
    fun onFocusGranted() = onPlayRequested()
    /** Focus delayed: the later gain resumes playback (the same flag a focus loss leaves for it). */
    var playbackDelayed by this::pausedByFocusLoss
}
