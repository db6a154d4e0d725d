/*
 * Connects a reading-system media player to a bridge channel and to a media session controller.
 * Delegate queries and control calls go straight to the player. Player events reach this adapter
 * through a forwarder registered in init, and each handler turns them into a notification on the
 * channel. A separate group of methods sends custom commands with Bundle parameters to the
 * controller. Two flags, one for seek and one for sync, are shared by the ready/waiting callbacks,
 * and onDestroyed removes the forwarder that init registered.
 */
package nativeaudio

import android.os.Bundle

import nativeaudio.AudioPlayerDelegate
import app.audio.MediaController2
import app.bridge.handlers.NativeAudioPlayerChannel
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener

import com.telnetro.nativebridge.message.nativeaudioplayer.NativeAudioPlayerOutgoingNotification
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

internal class NativeAudioPlayerAdapter constructor(
    private val syncMediaplayer: SyncMediaPlayer,
    private val channel: NativeAudioPlayerChannel,
    internal val mediaController: MediaController2,
    internal val eventListeners: ArrayList<OnMediaPlayerEventListener>,
    initialSeekStateId: Int,
) : AudioPlayerDelegate {
    /**
     * Stored in a field so that onDestroyed can remove the same instance that init added to the
     * player.
     */
    private val syncMediaplayerEventListener: SyncMediaEventForwarder
    /** The reading system's player this adapter drives (the engine compares it when a player is destroyed). */
    internal val syncMediaPlayer: SyncMediaPlayer get() = syncMediaplayer

    /**
     * Set by onReadyOrWaitingForSeek and read by notifyReadyOrWaiting together with
     * waitingForSync.
     */
    private var waitingForSeek = false
    /**
     * Set by onReadyOrWaitingForSync; either flag being true makes notifyReadyOrWaiting report
     * Waiting.
     */
    private var waitingForSync = false

    init {
        // The forwarder is given this adapter, and it is built before registration so that the
        // field is set when the listener is added.
        syncMediaplayerEventListener = SyncMediaEventForwarder(this)

        syncMediaplayer.addOnSyncMediaPlayerEventListener(syncMediaplayerEventListener)
        // Tells the controller the seek state id the adapter starts with. Later seeks sent through
        // seekToTimelinePositionWithState put their own id under the same parameter key.
        mediaController.sendCommand(
            "COM_TELNETRO_COMMAND_SET_INITIAL_SEEK_STATE_ID",
            Bundle().apply {
                putInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID", initialSeekStateId)
            },
        )
    }

    override fun getApproximateElapsedTimeMs(): Int {
            return syncMediaplayer.approximateElapsedTimeMs
        }

    override fun getAtEnd(): Boolean {
            return syncMediaplayer.atEnd
        }

    override fun getAtStart(): Boolean {
            return syncMediaplayer.atStart
        }

    /**
     * Buffering is reported as the player waiting for its media object renderers, not as a
     * separate state.
     */
    override fun getBuffering(): Boolean {
            return syncMediaplayer.waitingForMediaObjectRenderers
        }

    override fun getMuted(): Boolean {
            return syncMediaplayer.muted
        }

    override fun getPaused(): Boolean {
            return syncMediaplayer.paused
        }

    override fun getPlaybackRate(): Double {
            return syncMediaplayer.playbackRate
        }

    override fun getReady(): Boolean {
            return syncMediaplayer.ready
        }

    override fun getSeeking(): Boolean {
            return syncMediaplayer.seeking
        }

    override fun getTimelinePosition(): SyncMediaTimelinePositionData {
            return syncMediaplayer.timelinePosition
        }

    /**
     * Read from the player's timeline, so the value is only as exact as that approximation.
     */
    override fun getTotalDurationMs(): Int {
            return syncMediaplayer.timeline.approximateDurationMs
        }

    override fun getVolume(): Double {
            return syncMediaplayer.volume
        }

    override fun getWaitingForReaderViewSynchronization(): Boolean {
            return syncMediaplayer.waitingForViewSynchronization
        }

    override fun onPaused() {
        channel.requireInput().sendNotification(
            NativeAudioPlayerOutgoingNotification.RuntimePaused(),
            channel.channelId,
        )
    }

    /**
     * Only the seek state id and the position data go into the notification; the segment index and
     * offset arguments are not forwarded.
     */
    override fun onPositionChanged(
        data: SyncMediaTimelinePositionData,
        segmentIndex: Int,
        seekStateId: Int,
        offsetWithinSegmentMs: Int,
    ) {
        if (syncMediaplayer.seeking) {
            // Don't send position changed notifications when seeking
            return
        }

        channel.requireInput().sendNotification(
            NativeAudioPlayerOutgoingNotification.PositionChanged(
                seekStateId,
                data,
            ),
            channel.channelId,
        )
    }

    override fun onError(
        error: Exception,
        seekStateId: Int,
        errorType: SyncMediaPlayerErrorType,
    ) {
        // The message text is the exception's toString(), so it carries the exception class name
        // as well as its message.
        channel.requireInput().sendNotification(
            NativeAudioPlayerOutgoingNotification.Error(
                seekStateId,
                errorType,
                error.toString(),
                true,
            ),
            channel.channelId,
        )
    }

    override fun onReadyOrWaitingForSeek(
        seekStateId: Int,
        buffering: Boolean,
    ) {
        // Only the seek flag changes here, and the sync flag keeps its last value. For example, a
        // seek ending (false) while sync is still true still produces Waiting.
        this.waitingForSeek = buffering
        this.notifyReadyOrWaiting(seekStateId)
    }

    override fun onReadyOrWaitingForSync(
        seekStateId: Int,
        buffering: Boolean,
    ) {
        // Mirror of the seek callback. Ready is sent only after both callbacks have last reported
        // false.
        this.waitingForSync = buffering
        this.notifyReadyOrWaiting(seekStateId)
    }

    override fun onDestroyed() {
        // Unregistering happens before the notification, so the forwarder is removed even if
        // sending fails.
        syncMediaplayer.removeOnSyncMediaPlayerEventListener(syncMediaplayerEventListener)
        // The destroyed notification uses seek state id 0 because there is no current seek id in
        // this callback.
        channel.requireInput().sendNotification(
            NativeAudioPlayerOutgoingNotification.Error(
                0,
                SyncMediaPlayerErrorType.AUDIO_PLAYER_DESTROYED,
                "Unable to play. The TelnetroAudioPlayer instance was destroyed",
                true,
            ),
            channel.channelId,
        )
    }

    override fun onDurationChanged(
        seekStateId: Int,
        segmentIndex: Int,
        durationMs: Int,
        offsetWithinSegmentMs: Int,
    ) {
        // Only the seek state id and the duration are sent; the segment index and offset are
        // dropped.
        channel.requireInput().sendNotification(
            NativeAudioPlayerOutgoingNotification.DurationChanged(
                seekStateId,
                durationMs,
            ),
            channel.channelId,
        )
    }

    override fun onBufferingChanged(buffering: Boolean) {
    }

    override fun onSeekStateChanged(seekStateId: Int) {
    }

    /**
     * Control calls go directly to the player, and any resulting state change comes back through
     * the event callbacks above.
     */
    override fun pause() {
        syncMediaplayer.pause()
    }

    override fun play() {
        syncMediaplayer.play()
    }

    override fun seekToApproximateTimeMs(timeMs: Int) {
        syncMediaplayer.seekToApproximateTimeMs(timeMs)
    }

    override fun seekToNextSegment() {
        syncMediaplayer.seekToNextSegment()
    }

    override fun seekToPreviousSegment() {
        syncMediaplayer.seekToPreviousSegment()
    }

    override fun seekToTimelinePosition(position: SyncMediaTimelinePositionData) {
        syncMediaplayer.seekToTimelinePosition(position)
    }

    override fun setMuted(muted: Boolean) {
        syncMediaplayer.muted = muted
    }

    override fun setPlaybackRate(rate: Double) {
        syncMediaplayer.playbackRate = rate
    }

    override fun setVolume(volume: Double) {
        syncMediaplayer.volume = volume
    }

    /**
     * Unlike play(), this goes through the media controller, and the command has no parameters.
     */
    fun sendPlay() {
        mediaController.sendCommand(
            "COM_TELNETRO_COMMAND_PERFORM_PLAY",
            null,
        )
    }

    fun sendPlaybackRate(playbackRate: Double) {
        mediaController.sendCommand(
            "COM_TELNETRO_COMMAND_SET_PLAYBACK_RATE",
            Bundle().apply {
                putDouble("COM_TELNETRO_COMMAND_PARAM_PLAYBACK_RATE", playbackRate)
            },
        )
    }

    /**
     * Muting sends volume 0; unmuting sends the player's current volume. For example, a player
     * volume of 0.8 sends 0.8f unmuted and 0f muted, and the player's own muted property is left
     * unchanged.
     */
    fun applyMuteVolume(muted: Boolean) {
        val volume = if (muted) {
            0.0
        } else {
            syncMediaplayer.volume
        }

        mediaController.sendCommand(
            "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE",
            Bundle().apply {
                // The Bundle carries a Float, so the Double volume is narrowed before sending.
                putFloat("COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE", volume.toFloat())
            },
        )
    }

    /**
     * Passes the segment index, the offset within that segment and the seek state id separately.
     * Pause-on-seek is always true, so the controller is asked to stay paused after this seek.
     */
    fun seekToTimelinePositionWithState(seekStateId: Int, timelinePosition: SyncMediaTimelinePositionData) {
        mediaController.sendCommand(
            "COM_TELNETRO_COMMAND_SEEK_TO_TIMELINE_POSITION",
            Bundle().apply {
                putInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_INDEX", timelinePosition.segmentIndex)
                putInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_OFFSET_MS", timelinePosition.offsetWithinSegmentMs)
                putInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID", seekStateId)
                putBoolean("COM_TELNETRO_COMMAND_PARAM_PAUSE_ON_SEEK", true)
            },
        )
    }

    /**
     * Same command and key as applyMuteVolume, but the given value is sent as is, with no mute
     * check and no range check.
     */
    fun setVolumeValue(volume: Double) {
        mediaController.sendCommand(
            "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE",
            Bundle().apply {
                putFloat("COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE", volume.toFloat())
            },
        )
    }

    fun notifyReadyOrWaiting(seekStateId: Int) {
        // Both flags must be false for Ready; any other combination sends Waiting with the same
        // seek state id.
        if (!waitingForSeek && !waitingForSync) {
            channel.requireInput().sendNotification(
                NativeAudioPlayerOutgoingNotification.Ready(
                    seekStateId,
                ),
                channel.channelId,
            )
        } else {
            channel.requireInput().sendNotification(
                NativeAudioPlayerOutgoingNotification.Waiting(
                    seekStateId,
                ),
                channel.channelId,
            )
        }
    }
}
