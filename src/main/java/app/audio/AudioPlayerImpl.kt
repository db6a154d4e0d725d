/*
 * Presents one shared media-session playback service as a TelnetroAudioPlayer. Construction reuses
 * or creates a process-wide MediaSessionAudioPlayer, and initialize() must succeed before the
 * service is connected and prepared. Commands and listener changes are passed to the service's
 * audioPlayerDelegate, controller or pendingItems list. Two flags, destroyed and initializing,
 * gate every command so that calls during setup, reload or after destroy return silently. State
 * getters read the delegate directly without that gate.
 */
package app.audio

import android.content.Context
import android.net.Uri
import app.audio3.MediaSessionConnector
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayer
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerConfig
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.exception.TelnetroPlayerAlreadyInitializingException
import com.telnetro.readingsystem.exception.TelnetroPlayerDestroyedException
import com.telnetro.readingsystem.exception.PlaybackServiceConnectionFailedException
import kotlinx.coroutines.flow.first

class AudioPlayerImpl(
    context: Context,
    private val config: TelnetroAudioPlayerConfig,
    private val resourceProvider: ResourceProvider
) : TelnetroAudioPlayer {
    /**
     * Reuses MediaSessionAudioPlayer.instance when it is set; otherwise creates one from the
     * application context and stores it there, so every AudioPlayerImpl built afterwards shares
     * the same service, connection and listener list.
     */
    private val playbackService =
        MediaSessionAudioPlayer.instance
            ?: MediaSessionAudioPlayer(context.applicationContext).also {
                MediaSessionAudioPlayer.instance = it
            }

    /** The shared media-session player (the engine attaches a sync media player to it). */
    internal val mediaSessionPlayer: MediaSessionAudioPlayer get() = playbackService

    override val audioTimeline = config.audioTimeline

    /**
     * Once set to true it is never set back; every command method checks it together with
     * initializing and returns without reaching the service.
     */
    override var destroyed = false
        private set
    private var initializing = false

    /**
     * Returns an Error without touching the service if destroyed, or if another initialize or
     * reload is in progress. Otherwise it connects, resets playback state by passing null, and
     * prepares with the config's timeline, metadata and commands. Success comes only after a
     * successful connect.
     */
    suspend fun initialize(): TelnetroResult<Unit> {
        if (destroyed)
            return TelnetroResult.Error(TelnetroPlayerDestroyedException())

        if (initializing)
            return TelnetroResult.Error(TelnetroPlayerAlreadyInitializingException())

        initializing = true

        try {
            val playbackServiceSuccessful = playbackService.connect()
            if (!playbackServiceSuccessful)
                return TelnetroResult.Error(PlaybackServiceConnectionFailedException())

            playbackService.applyPlaybackState(null)
            playbackService.prepare(
                resourceProvider,
                config.audioTimeline,
                config.mediaSessionMetadata,
                config.mediaCommands
            )
        } finally {
            // Runs on the early return after a failed connect and on exceptions too, so a failed
            // attempt does not leave every later command ignored.
            initializing = false
        }

        return TelnetroResult.Success(Unit)
    }

    override fun addOnMediaPlayerEventListener(listener: OnMediaPlayerEventListener) {
        if (destroyed || initializing)
            return

        // Listeners live in the service's pendingItems list, not in this object, so they are
        // shared with any other wrapper of the same service; calls made while destroyed or
        // initializing are dropped, not queued.
        playbackService.pendingItems.add(listener)
    }

    override fun destroy() {
        if (destroyed) return

        destroyed = true

        // Disconnects the browser and marks the service unconnected, then sends the stop-and-clear
        // command through the controller, forgets all listeners and releases the delegate.
        playbackService.run {
            mediaBrowser.disconnect()
            isConnected = false
            mediaController.controller.sendCommand("COM_TELNETRO_COMMAND_STOP_AND_CLEAR", null, null)
            pendingItems.clear()
            audioPlayerDelegate.release()
        }
    }

    /**
     * These getters skip the destroyed/initializing guard, so they still read the delegate after
     * destroy and during a reload.
     */
    override val approximateElapsedTimeMs: Int get() = playbackService.audioPlayerDelegate.approximateElapsedTimeMs
    override val atEnd: Boolean get() = playbackService.audioPlayerDelegate.atEnd
    override val atStart: Boolean get() = playbackService.audioPlayerDelegate.atStart
    override val buffering: Boolean get() = playbackService.audioPlayerDelegate.buffering
    override val muted: Boolean get() = playbackService.audioPlayerDelegate.muted
    override val paused: Boolean get() = playbackService.audioPlayerDelegate.paused
    override val playbackRate: Double get() = playbackService.audioPlayerDelegate.playbackRate
    override val ready: Boolean get() = playbackService.audioPlayerDelegate.ready
    override val seeking: Boolean get() = playbackService.audioPlayerDelegate.seeking
    override val timelinePosition: SyncMediaTimelinePositionData get() = playbackService.audioPlayerDelegate.timelinePosition
    override val totalDurationMs: Int get() = playbackService.audioPlayerDelegate.totalDurationMs
    override val volume: Double get() = playbackService.audioPlayerDelegate.volume
    override val waitingForReaderViewSynchronization: Boolean get() = playbackService.audioPlayerDelegate.waitingForReaderViewSynchronization

    override fun pause() {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.pause()
    }

    override fun play() {
        if (destroyed || initializing) return
        // Besides the shared guard, play also does nothing while the playback service reports
        // buffering.
        if (playbackService.buffering) return
        playbackService.audioPlayerDelegate.play()
    }

	/**
	 * Re-prepares the current media through the controller and returns to the earlier position;
	 * the caller suspends until the service reports preparation finished.
	 */
	override suspend fun reload() {
		if (destroyed || initializing) return
		// Read before preparation is reset, e.g. 42000 ms elapsed before reload gives a seek to
		// 42000 once the media is prepared again.
		val timelinePositionBeforeReload = approximateElapsedTimeMs
		
		// Holding initializing for the whole reload makes every other command, including listener
		// changes, a silent no-op until the seek below is done.
		initializing = true
		try {
		
		with(playbackService) {
			// Cleared first so that isPrepared.first { it } waits for a fresh preparation instead
			// of returning at once on the old true value.
			isPrepared.value = false
			
			val uri = Uri.Builder()
				.scheme("app")
				.authority("telnetro.com")
				.build()
			
			mediaController.controller.transportControls.prepareFromUri(uri, null)
			
			// Suspend until the playback service reports the media as prepared again.
			isPrepared.first { it }
			
			audioPlayerDelegate.seekToApproximateTimeMs(timelinePositionBeforeReload)
		}
		} finally {
		
			initializing = false
		}
	}

    override fun removeOnMediaPlayerEventListener(listener: OnMediaPlayerEventListener) {
        if (destroyed || initializing) return
        playbackService.pendingItems.remove(listener)
    }

    override fun seekToApproximateTimeMs(timeMs: Int) {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.seekToApproximateTimeMs(timeMs)
    }

    override fun seekToNextSegment() {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.seekToNextSegment()
    }

    override fun seekToPreviousSegment() {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.seekToPreviousSegment()
    }

    override fun seekToTimelinePosition(position: SyncMediaTimelinePositionData) {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.seekToTimelinePosition(position)
    }

    override fun setMediaCommands(mediaCommands: TelnetroMediaCommands) {
        if (destroyed || initializing) return
        // Stored on the shared MediaSessionConnector object rather than on this instance; the
        // command that follows asks the service to rebuild its notification so the change appears.
        MediaSessionConnector.commands = mediaCommands
        playbackService.mediaController.controller.sendCommand("COM_TELNETRO_COMMAND_FORCE_UPDATE_NOTIFICATION", null, null)

    }

    override fun setMediaSessionMetadata(mediaSessionMetadata: TelnetroMediaSessionMetadata) {
        if (destroyed || initializing) return
        MediaSessionConnector.sessionMetadata = mediaSessionMetadata
        playbackService.mediaController.controller.sendCommand("COM_TELNETRO_COMMAND_FORCE_UPDATE_NOTIFICATION", null, null)
    }

    override fun setMuted(muted: Boolean) {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.setMuted(muted)
    }

    override fun setPlaybackRate(rate: Double) {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.setPlaybackRate(rate)
    }

    override fun setVolume(volume: Double) {
        if (destroyed || initializing) return
        playbackService.audioPlayerDelegate.setVolume(volume)
    }
}
