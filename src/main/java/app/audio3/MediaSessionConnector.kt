/*
 * Connects a MediaSessionCompat to a TelnetroPlayerController. Session transport callbacks, media
 * buttons and custom string commands become seeks, audio-focus requests, and volume or rate
 * changes on the controller's player, or are forwarded to the audio player's delegate through the
 * shared callbacks. A prepare or play request from a URI releases the previous controller's
 * resources and builds a new controller. The controller reports back through PlaybackCallbacks and
 * through updateMediaSessionPlaybackState, which republishes metadata, duration, position, speed
 * and allowed actions. Relative seeks are done in elapsed timeline milliseconds and mapped to a
 * segment index and offset through SegmentTimeline.
 */
package app.audio3

import android.annotation.SuppressLint
import android.content.Intent
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent

import com.telnetro.core.io.ResourceProvider
import com.telnetro.nativebridge.message.readingsystemengine.SyncMediaDurationChangeData
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.commands.SeekCommand
import com.telnetro.readingsystem.audio.commands.SkipCommand
import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

import app.audio.AudioPosition
import app.audio.Duration
import app.audio.MediaSessionAudioPlayer
import app.audio.SegmentTimeline
import app.audio.AudioDefaults
import app.audio.PlaybackPositionChangedHandler
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.util.Util

import kotlin.math.abs
import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch


/**
 * Wires a MediaSessionCompat to one TelnetroPlayerController. Book, metadata, commands, resources
 * and callbacks come from the shared companion fields, so they must be set before a prepare
 * request arrives or the prepare stops early.
 */
@SuppressLint("UnsafeOptInUsageError")
internal class MediaSessionConnector(
    private val service: TelnetroMediaBrowserService,
    private val mediaSession: MediaSessionCompat,
    private val notifier: PlaybackNotification,
    private val onStop: () -> Unit,
) {

    /**
     * Last values sent to the notifier. Comparing against it skips repeated showNotification
     * calls. prepareFromUri clears it, so the first update after a new prepare always differs.
     */
    private var notificationData: NotificationData? = null
    /**
     * Base session metadata (title, artist, artwork), built at prepare or on a forced update.
     * updateMediaSessionPlaybackState copies it and adds the duration, so it must be set before
     * that method runs or the !! throws.
     */
    private var metadata: MediaMetadataCompat? = null
    /**
     * Null until a prepare from an accepted URI finds every required companion field set. Most
     * handlers below return early while it is null.
     */
    private var playbackController: TelnetroPlayerController? = null
    /**
     * Assigned at prepare from bookTimeline before the resource and callback checks, so it can be
     * set even when no controller was built.
     */
    private var timeline: SegmentTimeline? = null

    init {
        // Registered once at construction; every transport control and custom command sent to the
        // session arrives through this callback.
        mediaSession.setCallback(MediaSessionCallback())
    }

    /**
     * Adapter handed to the controller. Each method forwards a player event to the audio player
     * reached through the shared callbacks, updating its observable state or its delegate.
     */
    class PlaybackCallbacks(val callbacks: MediaSessionAudioPlayer.Callbacks) : TelnetroPlayerController.ErrorListener {

        /**
         * Appends the segment's new end to durationChanges before notifying the delegate, so the
         * list keeps the changes in arrival order.
         */
        fun onDurationChanged(segmentIndex: Int, startMillis: Int, endMillis: Int, totalDuration: Int) {
            val audioPlayer = callbacks.audioPlayer
            audioPlayer.durationChanges.add(SyncMediaDurationChangeData(segmentIndex, endMillis))
            audioPlayer.audioPlayerDelegate.notifySegmentDurationChanged(segmentIndex, startMillis, endMillis, totalDuration)
        }

        fun onSeekStateChanged(index: Int, isSeeking: Boolean) {
            callbacks.audioPlayer.audioPlayerDelegate.handleSeekFinished(index, isSeeking)
        }

        /**
         * The position is stored and sent to the delegate on every call; only the
         * PlaybackPositionChangedHandler launch is throttled.
         */
        fun onPositionUpdated(syncMediaPosition: SyncMediaTimelinePositionData, elapsedDuration: Int, previousIndex: Int, totalDuration: Int) {
            val audioPlayer = callbacks.audioPlayer
            audioPlayer.playbackPosition.timelinePosition = syncMediaPosition
            val currentTimeMillis = System.currentTimeMillis()
            // Reports the position at most once per second.
            if (callbacks.lastPositionReportMs + 1000 < currentTimeMillis) {
                // Without a timeline on the audio player nothing is launched and the timestamp
                // stays old, so the next call retries. Example: last report at 10 000, a call at
                // 10 500 is skipped, a call at 11 001 launches and stores 11 001.
                val currentTimeline = audioPlayer.timeline
                if (currentTimeline != null) {
                    audioPlayer.launch { PlaybackPositionChangedHandler(audioPlayer, currentTimeline)() }
                    callbacks.lastPositionReportMs = currentTimeMillis
                }
            }
            audioPlayer.audioPlayerDelegate.updateTimelinePosition(syncMediaPosition, elapsedDuration, previousIndex, totalDuration)
        }

        override fun onError(exception: Exception, segmentIndex: Int, errorType: SyncMediaPlayerErrorType) {
            callbacks.audioPlayer.audioPlayerDelegate.notifyError(exception, segmentIndex, errorType)
        }

        /**
         * Passes the flag straight to setAtEnd. The connector calls this with the end-of-book
         * flag: true when a seek lands on the end, false when leaving it.
         */
        fun onPlayingChanged(isPlaying: Boolean) {
            callbacks.audioPlayer.audioPlayerDelegate.setAtEnd(isPlaying)
        }

        /** The player was prepared (or is being prepared again): the audio player's prepare() waits for true. */
        fun onPrepareStateChanged(prepared: Boolean, seekStateId: Int?) {
            callbacks.audioPlayer.isPrepared.value = prepared
        }

        /**
         * The scheme goes to the delegate only when present; whether focus is requested is
         * published on every call.
         */
        fun onFocusResult(isRequested: Boolean, scheme: Int?) {
            val audioPlayer = callbacks.audioPlayer
            if (scheme != null) {
                audioPlayer.audioPlayerDelegate.onFocusResult(scheme)
            }
            audioPlayer.focusRequested.value = isRequested
        }
    }

    /**
     * Cancels the controller's scope first, so no pending coroutine touches the player once it is
     * released. Then it clears the end flag, releases and drops the player, abandons any stored
     * focus request, and releases the cache on the IO dispatcher so the caller is not blocked. It
     * does nothing without a controller.
     */
    fun release() {
        playbackController?.let { currentController ->
            currentController.scope.cancel()
            // Reporting false lets the audio player leave its end state before the player goes
            // away.
            if (currentController.onLastSegment) {
                currentController.onLastSegment = false
                currentController.playerListener.onPlayingChanged(false)
            }
            currentController.player?.release()
            currentController.player = null
            val audioFocus = currentController.audioFocus
            audioFocus.focusRequest?.let { request ->
                audioFocus.audioManager?.abandonAudioFocusRequest(request)
            }
            currentController.cache?.let { cache ->
                CoroutineScope(Dispatchers.IO).launch { cache.release() }
            }
        }
    }

    /**
     * Converts the player's position to elapsed ms, adds millis, maps back to an audio and then a
     * media position, and asks the delegate to seek there. The seek goes through the audio player
     * rather than the player. Without a player it counts from segment 0, offset 0. Example: if the
     * position maps to 65 000 ms, seekBy(-30 000) targets 35 000 ms.
     */
    fun seekBy(millis: Int) {
        val currentController = playbackController ?: return
        val currentTimeline = timeline ?: return
        val player = currentController.player
        val playerPosition = if (player != null) AudioPosition(player.currentMediaItemIndex, player.currentPosition.toInt()) else AudioPosition(0, 0)
        currentTimeline.toMediaPosition(currentTimeline.toAudioPosition(currentTimeline.toElapsedMs(playerPosition) + millis))
            .also { callbacks?.audioPlayer?.audioPlayerDelegate?.seekToTimelinePosition(it) }
    }

    /**
     * The controller calls this through the reference given in prepareFromUri; the force-update
     * command calls it with true. Nothing happens without a controller.
     */
    fun updateMediaSessionPlaybackState(forceUpdate: Boolean = false) {
        val currentController = playbackController ?: return
        val isPlaying = callbacks?.isPlaying ?: false

        // A forced update rebuilds the base metadata so title, artist or artwork changes reach the
        // session. It throws if sessionMetadata is null.
        if (forceUpdate) {
            metadata = MediaMetadataCompat.Builder().run {
                putString("android.media.metadata.TITLE", sessionMetadata!!.title)
                putString("android.media.metadata.ARTIST", sessionMetadata!!.artist)
                putBitmap("android.media.metadata.ART", sessionMetadata!!.artwork)
                build()
            }
        }
        // With no timeline the duration counts as Infinite and is published as the
        // unknown-duration sentinel below.
        val duration = timeline?.totalDuration ?: Duration.Infinite
        val timelineDurationMs = when (duration) {
            // unknown duration
            is Duration.Infinite -> -9223372036854775807L
            is Duration.Time -> duration.duration.toLong()
        }

        // Requires metadata from an earlier prepare or forced update; the timeline duration is
        // added to a copy on every call.
        mediaSession.setMetadata(MediaMetadataCompat.Builder(metadata!!).putLong("android.media.metadata.DURATION", timelineDurationMs).build())

        // Starts from a fixed base action mask and ORs in one bit per configured command. The bits
        // are independent, so the order of the checks does not matter.
        var actions = 519L
        if (commands?.seekBarEnabled == true) {
            actions = actions or 256L
        }
        if (commands?.fastForwardCommand is SeekCommand.Enabled) {
            actions = actions or 64L
        }
        if (commands?.rewindCommand is SeekCommand.Enabled) {
            actions = actions or 8L
        }
        // Seek and SkipSegment set the same bit because onSkipToNext handles both kinds; a null or
        // other command leaves it unset.
        when (commands?.skipForwardCommand) {
            is SkipCommand.SkipSegment -> {
                actions = actions or 32L
            }

            is SkipCommand.Seek -> {
                actions = actions or 32L
            }

            else -> {}
        }
        // Mirrors the forward case for the backward skip bit, matching onSkipToPrevious.
        when (commands?.skipBackwardCommand) {
            is SkipCommand.SkipSegment -> {
                actions = actions or 16L
            }

            is SkipCommand.Seek -> {
                actions = actions or 16L
            }

            else -> {}
        }

        // Rewind is listed before fast-forward, and only Enabled commands are added.
        // addCustomAction throws on an empty title or a zero icon, which aborts the whole update
        // before the session state is set.
        val customActions = ArrayList<PlaybackStateCompat.CustomAction>()
        commands?.run {
            when (val rewindCommand = rewindCommand) {
                is SeekCommand.Enabled -> {
                    addCustomAction(customActions, "CUSTOM_ACTION_REWIND", rewindCommand)
                }

                else -> {}
            }

            when (val fastForwardCommand = fastForwardCommand) {
                is SeekCommand.Enabled -> {
                    addCustomAction(customActions, "CUSTOM_ACTION_FAST_FORWARD", fastForwardCommand)
                }

                else -> {}
            }
        }

        // Elapsed position on the whole timeline; 0 without a timeline, and from segment 0, offset
        // 0 without a player.
        val elapsedMs = timeline?.let { currentTimeline ->
            val player = currentController.player
            currentTimeline.toElapsedMs(
                if (player != null) AudioPosition(player.currentMediaItemIndex, player.currentPosition.toInt()) else AudioPosition(0, 0)
            ).toLong()
        } ?: 0L
        val player = currentController.player
        // Speed is 0 without a player, so session clients extrapolate no progress.
        val speed = if (player != null) {
            player.playbackParameters.speed
        } else {
            0.0f
        }
        // The state code is chosen by isPlaying alone. The current elapsedRealtime is sent as the
        // update time, so clients can project the position from it and the speed.
        mediaSession.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(if (isPlaying) 3 else 2, elapsedMs, speed, SystemClock.elapsedRealtime())
                .setActions(actions)
                .apply { customActions.forEach { addCustomAction(it) } }
                .setExtras(Bundle().apply {
                    // A fixed media id is attached to every state.
                    putString("androidx.media.PlaybackStateCompat.Extras.KEY_MEDIA_ID", "ROOT_ITEM_ID")
                })
                .build()
        )

        // Data-class equality compares all four values; a difference in any of them, or a forced
        // update, refreshes the notification. Play state is not part of the key.
        val nextNotification = NotificationData(actions, timelineDurationMs, elapsedMs, speed)
        if (notificationData != nextNotification || forceUpdate) {
            // When sessionMetadata or commands is null nothing is shown, but notificationData is
            // still stored, so the same values do not retry.
            sessionMetadata?.let { metadata ->
                commands?.let { commands ->
                    val isPlaying = callbacks?.isPlaying ?: false
                    notifier.showNotification(isPlaying, metadata, commands)
                }
            }
            notificationData = nextNotification
        }
    }

    /**
     * Passed to the controller at prepare. When at the end of the book it first clears the flag
     * and reports false, then runs PlayAction on the controller.
     */
    fun playRequested() {
        playbackController?.let { currentController ->
            if (currentController.onLastSegment) {
                currentController.onLastSegment = false
                currentController.playerListener.onPlayingChanged(false)
            }
            PlayAction(currentController)()
        }
    }

    /**
     * Comparison key for notification refreshes; see the check in updateMediaSessionPlaybackState.
     */
    private data class NotificationData(
        val actions: Long,
        val durationMs: Long,
        val positionMs: Long,
        val playbackSpeed: Float,
    )

    /**
     * Inner class so handlers can reach the connector's fields. Most requests go to the delegate
     * of the shared callbacks rather than to the player, so the audio player sees each one.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {

        /**
         * The names match those registered by addCustomAction; any other action is ignored.
         */
        override fun onCustomAction(action: String?, extras: Bundle?) {
            when (action) {
                "CUSTOM_ACTION_FAST_FORWARD" -> fastForward(this@MediaSessionConnector)
                "CUSTOM_ACTION_REWIND" -> rewind(this@MediaSessionConnector)
            }
        }

        /**
         * pos is elapsed timeline ms from the session's seek bar, narrowed to Int and mapped to a
         * media position for the delegate.
         */
        override fun onSeekTo(pos: Long) {
            val currentTimeline = timeline ?: return
            currentTimeline.toMediaPosition(currentTimeline.toAudioPosition(pos.toInt()))
                .also { callbacks?.audioPlayer?.audioPlayerDelegate?.seekToTimelinePosition(it) }
        }

        /**
         * Follows the configured skip command: Seek moves by its duration through seekBy,
         * SkipSegment asks the delegate for the next segment, and null does nothing.
         */
        override fun onSkipToNext() {
            when (val command = commands?.skipForwardCommand) {
                is SkipCommand.Seek -> {
                    seekBy(command.durationMs)
                }

                is SkipCommand.SkipSegment -> {
                    callbacks?.audioPlayer?.audioPlayerDelegate?.seekToNextSegment()
                }

                else -> {}
            }
        }

        /**
         * Same as onSkipToNext with the duration negated and the previous segment.
         */
        override fun onSkipToPrevious() {
            when (val command = commands?.skipBackwardCommand) {
                is SkipCommand.Seek -> {
                    seekBy(-command.durationMs)
                }

                is SkipCommand.SkipSegment -> {
                    callbacks?.audioPlayer?.audioPlayerDelegate?.seekToPreviousSegment()
                }

                else -> {}
            }
        }

        /**
         * Both go through the companion helpers, which do nothing unless the command is Enabled.
         */
        override fun onFastForward() {
            fastForward(this@MediaSessionConnector)
        }

        override fun onRewind() {
            rewind(this@MediaSessionConnector)
        }

        /**
         * Every custom command needs both a controller and a timeline; without either, each one,
         * STOP_AND_CLEAR included, is dropped. Commands that read extras return early when extras
         * is null.
         */
        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            val currentController = playbackController ?: return
            val currentTimeline = timeline ?: return
            when (command) {
                "COM_TELNETRO_COMMAND_STOP_AND_CLEAR" -> {
                    onStop()
                }
                "COM_TELNETRO_COMMAND_PERFORM_PLAY" -> {
                    // At the end of the book, play restarts through playRequested instead of
                    // requesting focus.
                    if (currentController.onLastSegment) {
                        playRequested()
                    } else {
                        // Builds a gain request that accepts delayed focus and delivers changes on
                        // a main-looper handler. It is stored before requesting so release and
                        // abandon paths can find it.
                        val audioFocus = currentController.audioFocus
                        val handler = Handler(audioFocus.context.mainLooper)
                        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(AudioDefaults.audioAttributes.audioAttributesV21.audioAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(audioFocus.focusChangeListener, handler)
                            .build()
                        audioFocus.focusRequest = request
                        val result = audioFocus.audioManager?.requestAudioFocus(request)
                        // The result is handled under audioFocus.lock. Granted starts
                        // onFocusGranted, delayed sets playbackDelayed, and failure or a null
                        // manager changes nothing.
                        synchronized(audioFocus.lock) {
                            when (result) {
                                AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> audioFocus.onFocusGranted()
                                AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> audioFocus.playbackDelayed = true
                            }
                        }
                    }
                }
                "COM_TELNETRO_COMMAND_PERFORM_PAUSE" -> {
                    currentController.pauseAndReleaseFocus(true)
                }
                "COM_TELNETRO_COMMAND_SET_INITIAL_SEEK_STATE_ID" -> {
                    // Stored on the controller and sent with later seek-state and position
                    // callbacks.
                    if (extras == null) return
                    currentController.seekStateId = extras.getInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID")
                }
                "COM_TELNETRO_COMMAND_SEEK_TO_TIMELINE_POSITION" -> {
                    if (extras == null) return
                    // Missing keys read as 0 or false through Bundle defaults. A requested pause
                    // happens before any of the checks below can return.
                    val index = extras.getInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_INDEX")
                    val offset = extras.getInt("COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_OFFSET_MS")
                    val pause = extras.getBoolean("COM_TELNETRO_COMMAND_PARAM_PAUSE_ON_SEEK")
                    currentController.seekStateId = extras.getInt("COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID")
                    if (pause) {
                        currentController.pauseAndReleaseFocus(false)
                    }

                    // Converts to a player position. A negative segment index, or no player, ends
                    // the command without seeking.
                    var position = currentTimeline.fromMediaPosition(SyncMediaTimelinePositionData(index, offset))
                    val player = currentController.player ?: return
                    if (position.segmentIndex < 0) return
                    // The end of the book is exactly one past the last segment at offset 0; with 3
                    // segments that is AudioPosition(3, 0).
                    val isEndOfBook = position == AudioPosition(currentController.timeline.segments.size, 0)
                    if (!isEndOfBook) {
                        // Clamps the offset to a known segment duration, treating a negative
                        // duration as 0. Unknown durations leave it unchanged, and a missing
                        // segment counts as Time(0). Example: duration 42 000 and offset 50 000
                        // gives 42 000.
                        val segmentDuration = currentController.timeline.segments.getOrNull(position.segmentIndex)?.duration
                            ?: Duration.Time(0)
                        val knownDuration = segmentDuration as? Duration.Time
                        val newOffset = if (knownDuration != null) position.offsetMs.coerceAtMost(max(knownDuration.duration, 0)) else position.offsetMs
                        position = AudioPosition(position.segmentIndex, newOffset)
                    }

                    // The seek start is reported once; the flag blocks repeated start reports
                    // until a finish clears it.
                    if (!currentController.awaitingFirstReady) {
                        currentController.awaitingFirstReady = true
                        currentController.playerListener.onSeekStateChanged(currentController.seekStateId, true)
                    }
                    // The target position is reported before the player moves, so listeners see it
                    // immediately.
                    val timelinePos = currentController.timeline.toMediaPosition(position)
                    currentController.playerListener.onPositionUpdated(
                        timelinePos,
                        currentController.timeline.toElapsedMs(position),
                        currentController.seekStateId,
                        currentController.getDurationMillis(),
                    )
                    // Reports only on a change of the end flag; landing on the end also pauses and
                    // releases focus.
                    if (currentController.onLastSegment != isEndOfBook) {
                        currentController.onLastSegment = isEndOfBook
                        currentController.playerListener.onPlayingChanged(isEndOfBook)
                        if (isEndOfBook) {
                            currentController.pauseAndReleaseFocus(true)
                        }
                    }
                    // If seeking inside the same item, only issue a hard seek when offset differs significantly.
                    if (player.currentMediaItemIndex == position.segmentIndex) {
                        // Within 100 ms of the target in the same item no seek is issued, so a
                        // pending seek state is closed here. Example: at 10 040 with target 10 000
                        // the difference is 40 and nothing seeks; a target of 10 200 seeks.
                        if (abs(player.currentPosition - position.offsetMs) > 100L) {
                            player.seekTo(player.currentMediaItemIndex, position.offsetMs.toLong())
                        } else if (currentController.awaitingFirstReady) {
                            currentController.awaitingFirstReady = false
                            currentController.playerListener.onSeekStateChanged(currentController.seekStateId, false)
                        }
                    } else {
                        // A different item always gets a hard seek to the segment and offset.
                        player.seekTo(position.segmentIndex, position.offsetMs.toLong())
                    }
                }
                "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE" -> {
                    if (extras == null) return
                    val volume = extras.getFloat("COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE")
                    val player = currentController.player ?: return
                    // Clamped to 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0; the player is
                    // written only when the value differs.
                    val clampedVolume = Util.constrainValue(volume, 0.0f, 1.0f)
                    if (player.volume != clampedVolume) {
                        player.volume = clampedVolume
                    }
                }
                "COM_TELNETRO_COMMAND_SET_PLAYBACK_RATE" -> {
                    if (extras == null) return
                    val playbackRate = extras.getDouble("COM_TELNETRO_COMMAND_PARAM_PLAYBACK_RATE")
                    val player = currentController.player
                    if (player != null) {
                        val currentParameters = player.playbackParameters
                        // Replaces the speed, narrowed from Double, and keeps the current pitch;
                        // it is applied only when the parameters differ.
                        val parameters = PlaybackParameters(playbackRate.toFloat(), currentParameters.pitch)
                        if (player.playbackParameters != parameters) {
                            player.playbackParameters = parameters
                        }
                    }
                }
                "COM_TELNETRO_COMMAND_FORCE_UPDATE_NOTIFICATION" -> {
                    updateMediaSessionPlaybackState(true)
                }
                else -> {
                    // Unknown custom command; ignore.
                }
            }
        }

        override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
            if (mediaButtonEvent == null) return false
            @Suppress("DEPRECATION")
            val keyEvent = mediaButtonEvent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT") ?: return false
            // Only key-down events are handled; key-up and non-key intents return false.
            if (keyEvent.action != KeyEvent.ACTION_DOWN) return false
            when (keyEvent.keyCode) {
                KeyEvent.KEYCODE_MEDIA_REWIND -> {
                    rewind(this@MediaSessionConnector)
                }
                KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                    fastForward(this@MediaSessionConnector)
                }
                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                    callbacks?.play()
                }
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    callbacks?.audioPlayer?.audioPlayerDelegate?.pause()
                }
                KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD -> {
                    when (val command = commands?.skipForwardCommand) {
                        is SkipCommand.Seek -> {
                            seekBy(command.durationMs)
                        }

                        is SkipCommand.SkipSegment -> {
                            callbacks?.audioPlayer?.audioPlayerDelegate?.seekToNextSegment()
                        }

                        else -> {}
                    }
                }
                KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD -> {
                    when (val command = commands?.skipBackwardCommand) {
                        is SkipCommand.Seek -> {
                            seekBy(-command.durationMs)
                        }

                        is SkipCommand.SkipSegment -> {
                            callbacks?.audioPlayer?.audioPlayerDelegate?.seekToPreviousSegment()
                        }

                        else -> {}
                    }
                }
                // Toggles on callbacks.isPlaying; with no callbacks this falls to play, which also
                // does nothing.
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    if (callbacks?.isPlaying == true) {
                        callbacks?.audioPlayer?.audioPlayerDelegate?.pause()
                    } else {
                        callbacks?.play()
                    }
                }
                // Stop is consumed and returns true without acting.
                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    // ignore stop command
                }
                else -> return false
            }
            return true
        }

        override fun onPause() {
            callbacks?.audioPlayer?.audioPlayerDelegate?.pause()
        }

        override fun onPlay() {
            callbacks?.play()
        }

        /**
         * Prepare and play differ only in the playWhenReady flag given to the new controller.
         */
        override fun onPrepareFromUri(uri: Uri?, extras: Bundle?) {
            uri?.let { prepareFromUri(this@MediaSessionConnector, uri, false) }
        }

        override fun onPlayFromUri(uri: Uri?, extras: Bundle?) {
            uri?.let { prepareFromUri(this@MediaSessionConnector, uri, true) }
        }

        /**
         * Pauses and releases focus but leaves the controller and player in place.
         */
        override fun onStop() {
            playbackController?.pauseAndReleaseFocus(true)
        }
    }

    /**
     * Static state shared by every connector instance. Fields are read at prepare, update and
     * command time, so later writes affect running sessions except where prepare has already
     * copied a value.
     */
    companion object {
        /**
         * Copied into connector.timeline at prepare; a later change reaches a connector only on
         * its next prepare.
         */
        @JvmField
        var bookTimeline: SegmentTimeline? = null

        @JvmField
        var sessionMetadata: TelnetroMediaSessionMetadata? = null

        @JvmField
        var commands: TelnetroMediaCommands? = null

        @JvmField
        var resourceProvider: ResourceProvider? = null

        /**
         * Read on each event; PlaybackCallbacks keeps its own reference captured at prepare.
         */
        @JvmField
        var callbacks: MediaSessionAudioPlayer.Callbacks? = null

        /** The audio player's names for the resource provider and session metadata above. */
        var resources: ResourceProvider?
            get() = resourceProvider
            set(value) { resourceProvider = value }
        var metadata: TelnetroMediaSessionMetadata?
            get() = sessionMetadata
            set(value) { sessionMetadata = value }

        /**
         * Only an Enabled command seeks, forward by its duration through seekBy.
         */
        private fun fastForward(connector: MediaSessionConnector) {
            val command = commands?.fastForwardCommand
            when (command) {
                is SeekCommand.Enabled -> {
                    connector.seekBy(command.durationMs)
                }

                else -> {}
            }
        }

        /**
         * Only an Enabled command seeks, backward by its duration.
         */
        private fun rewind(connector: MediaSessionConnector) {
            val command = commands?.rewindCommand
            when (command) {
                is SeekCommand.Enabled -> {
                    connector.seekBy(-command.durationMs)
                }

                else -> {}
            }
        }

        /**
         * Clears the notification key and releases the old controller's resources first, so even a
         * rejected URI or a prepare with missing fields stops the previous playback. Only the
         * accepted scheme and authority build a new controller.
         */
        private fun prepareFromUri(connector: MediaSessionConnector, uri: Uri, playWhenReady: Boolean) {
            connector.notificationData = null
            connector.release()
            if (uri.scheme == "app" && uri.authority == "telnetro.com") {
                val pendingIntent = sessionMetadata?.mediaSessionPendingIntent
                connector.mediaSession.setSessionActivity(pendingIntent)
                // Each early return leaves the session activity set; a missing timeline also
                // leaves connector.timeline unchanged.
                val currentTimeline = bookTimeline ?: return
                connector.timeline = currentTimeline
                val currentResources = resourceProvider ?: return
                val currentCallbacks = callbacks ?: return
                val playbackCallbacks = PlaybackCallbacks(currentCallbacks)
                // The update and play methods are passed as references, so the controller can push
                // state and restarts back to this connector.
                connector.playbackController = TelnetroPlayerController(
                    connector.service,
                    currentTimeline,
                    currentResources,
                    playWhenReady,
                    playbackCallbacks,
                    connector::updateMediaSessionPlaybackState,
                    connector::playRequested,
                )
                // Built after the controller and throws if sessionMetadata is null, though the
                // session activity above tolerated null.
                connector.metadata = MediaMetadataCompat.Builder().run {
                    putString("android.media.metadata.TITLE", sessionMetadata!!.title)
                    putString("android.media.metadata.ARTIST", sessionMetadata!!.artist)
                    putBitmap("android.media.metadata.ART", sessionMetadata!!.artwork)
                    build()
                }
                // Shows the notification at once, without waiting for the controller's first state
                // update.
                sessionMetadata?.let { metadata ->
                    commands?.let { commands ->
                        val isPlaying = callbacks?.isPlaying ?: false
                        connector.notifier.showNotification(isPlaying, metadata, commands)
                    }
                }
            } else {
                Log.e("TelnetroReaderFramework", "Unable to prepare from URI: URI $uri is invalid")
            }
        }

        /**
         * Checks the command string, then the title, then the icon, and throws
         * IllegalArgumentException on the first one missing; otherwise it appends the built
         * action.
         */
        private fun addCustomAction(
            actions: ArrayList<PlaybackStateCompat.CustomAction>,
            command: String,
            action: SeekCommand.Enabled,
        ) {
            val name = action.audioCommandProperties.title
            val icon = action.audioCommandProperties.iconResId
            if (TextUtils.isEmpty(command)) {
                throw IllegalArgumentException("You must specify an action to build a CustomAction")
            } else if (TextUtils.isEmpty(name)) {
                throw IllegalArgumentException("You must specify a name to build a CustomAction")
            } else if (icon == 0) {
                throw IllegalArgumentException("You must specify an icon resource id to build a CustomAction")
            } else {
                actions.add(PlaybackStateCompat.CustomAction.Builder(command, name, icon).build())
            }
        }
    }
}
