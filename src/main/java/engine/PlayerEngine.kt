/*
 * ExoPlayer sees each resource of the current item as its own media item, while callers and
 * listeners see one timeline measured from the item's start. submit and seekTo turn an item
 * position into a resource index and offset with locate, and position() turns it back by adding
 * the durations of the earlier resources. ExoPlayer's callbacks drive publishState, which keeps
 * state and the session's playback state in step, and they drive the ticker, which reports
 * position. currentItem, state, lastPosition and playbackRate are shared by all of these. Nothing
 * plays or seeks until submit has set an item, and release ends the engine's use.
 */
package engine

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.error2.DataSourceError
import app.playback.ConnectivityGate
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import playback.session.PlaybackListener
import player.PlaybackState
import player.PlayerEngineItem
import player.PlayerEngineResource
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The audio player: plays a [PlayerEngineItem] (its resources one after another as one timeline,
 * positions in milliseconds from the item's start) on a media3 ExoPlayer, publishes its state to
 * [PlaybackListener]s and to its media session. Commands run on the main looper.
 */
class PlayerEngine(context: Context) {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write, so a listener can add or remove listeners while a notification is iterating;
     * that iteration still sees the list as it was.
     */
    private val listeners = CopyOnWriteArrayList<PlaybackListener>()

    /**
     * With the main looper as its application thread, ExoPlayer's calls and callbacks all belong
     * on the main thread, which is why position() reads the player only there.
     */
    private val player: ExoPlayer = ExoPlayer.Builder(context.applicationContext)
        .setLooper(Looper.getMainLooper())
        .build()

    private val session = MediaSessionCompat(context.applicationContext, "PlayerEngine")

    /**
     * Set by submit and cleared by stop; while it is null, the ticker, seekTo and
     * onPositionDiscontinuity do nothing and position() returns 0.
     */
    var currentItem: PlayerEngineItem? = null
        private set

    /**
     * The state last computed by publishState, which notifies the session and listeners only when
     * it changes.
     */
    var state: PlaybackState = PlaybackState.NONE
        private set

    /**
     * Set on a player error and cleared by the next submit.
     */
    var error: DataSourceError? = null
        private set

    /** Prepares what media-session clients ask for by media id, search or URI. */
    var preparer: Preparer? = null

    /** Asked before each play: refuses a stream on mobile data while "Stream only on Wi-Fi" is on, with the player's error. */
    internal var actionDelegate: Provider<ConnectivityGate>? = null

    /**
     * The JVM name keeps this property's getter from clashing with the getPlaybackRate() function
     * below.
     */
    @get:JvmName("playbackRateValue")
    var playbackRate: Float = 1.0f
        /**
         * Written only when ExoPlayer reports new playback parameters, so setPlaybackRate shows up
         * here once the player confirms the speed.
         */
        private set

    /** The media session's rewind and fast-forward step: the user's seek increment (setSeekIncrement). */
    private var seekStepMs = SEEK_STEP_MS

    /** Position of the last tick, for reads off the main thread. */
    @Volatile
    private var lastPosition = 0L

    /**
     * Reports the position every TICK_MS (500 ms) while playing; it posts itself again only while
     * isPlaying, so a single run while paused reports once and stops.
     */
    private val ticker = object : Runnable {
        override fun run() {
            val item = currentItem ?: return
            val position = position()
            listeners.forEach {
                it.onPositionChanged(position, item)
            }
            if (player.isPlaying) mainHandler.postDelayed(this, TICK_MS)
        }
    }

    init {
        player.addListener(object : Player.Listener {
            override fun onEvents(player: Player, events: Player.Events) {
                // Every batch of player events recomputes the state; publishState itself drops
                // batches that change nothing.
                publishState()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // Removing pending runs first leaves at most one ticker chain; when playback
                // stops, the synchronous run reports the position it stopped at.
                mainHandler.removeCallbacks(ticker)
                if (isPlaying) mainHandler.post(ticker) else ticker.run()
            }

            override fun onPlayerError(exception: PlaybackException) {
                val item = currentItem
                val failure = DataSourceError(exception.message, exception)
                // The ERROR state does not come from here: publishState reaches it through
                // onEvents, because player.playerError is then non-null.
                error = failure
                listeners.forEach { it.onItemLoaded(item, failure) }
            }

            override fun onPositionDiscontinuity(
                oldPosition: Player.PositionInfo,
                newPosition: Player.PositionInfo,
                reason: Int
            ) {
                val item = currentItem ?: return
                // Other discontinuities, such as moving on to the next resource, only trigger the
                // tick below.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) {
                    // onProgress reports a seek: the position it left (the last tick's) and the new one.
                    val from = lastPosition
                    // position() overwrites lastPosition, so the old value has to be read first.
                    val to = position()
                    listeners.forEach { it.onSeekCompleted(to, item); it.onProgress(item, from, to) }
                }
                ticker.run()
            }

            override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
                // playbackRate follows the speed the player actually uses.
                playbackRate = playbackParameters.speed
                listeners.forEach { it.onSpeedChanged(playbackParameters.speed) }
            }
        })
        // The callbacks run on mainHandler, that is, on the player's thread.
        session.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPlay() = play()
            override fun onPause() = pause()
            override fun onStop() = stop()
            override fun onSeekTo(pos: Long) = seekTo(pos)
            // No upper bound is needed here, because seekTo clamps to the item's duration: at
            // 10,000 with a 15,000 step and a 20,000 duration, the target 25,000 becomes 20,000.
            override fun onFastForward() = seekTo(position() + seekStepMs)
            // At 5,000 with a 15,000 step, the rewind goes to 0 instead of -10,000.
            override fun onRewind() = seekTo((position() - seekStepMs).coerceAtLeast(0))
            // The prepare callbacks pass playWhenReady false and the play callbacks pass true; all
            // of them are ignored while there is no preparer.
            override fun onPrepare() { preparer?.onPrepare(false) }
            override fun onPrepareFromMediaId(mediaId: String, extras: Bundle?) {
                preparer?.onPrepareFromMediaId(mediaId, false, extras)
            }
            override fun onPlayFromMediaId(mediaId: String, extras: Bundle?) {
                preparer?.onPrepareFromMediaId(mediaId, true, extras)
            }
            override fun onPrepareFromSearch(query: String, extras: Bundle?) {
                preparer?.onPrepareFromSearch(query, false, extras)
            }
            override fun onPlayFromSearch(query: String, extras: Bundle?) {
                preparer?.onPrepareFromSearch(query, true, extras)
            }
            override fun onPrepareFromUri(uri: Uri, extras: Bundle?) {
                preparer?.onPrepareFromUri(uri, false, extras)
            }
            override fun onPlayFromUri(uri: Uri, extras: Bundle?) {
                preparer?.onPrepareFromUri(uri, true, extras)
            }
            override fun onCommand(command: String, extras: Bundle?, cb: ResultReceiver?) {
                // Only the engine and the command reach the preparer; the extras and the result
                // receiver are not passed on.
                preparer?.onCommand(this@PlayerEngine, command)
            }
        }, mainHandler)
    }

    fun addListener(listener: PlaybackListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    fun mediaSession(): MediaSessionCompat = session

    /** The media-session side of a player's preparation (play from a media id, search or URI). */
    interface Preparer {
        fun onCommand(player: PlayerEngine, command: String)
        /**
         * publishState adds these actions to SESSION_ACTIONS whenever it sets the session's
         * playback state.
         */
        fun getSupportedPrepareActions(): Long
        fun onPrepare(playWhenReady: Boolean)
        fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?)
        fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?)
        fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?)
    }

    /**
     * Loads [item] at [positionMs] (from the item's start); plays at once when [playWhenReady].
     * [decryptor] is taken for LOCAL_ENCRYPTED items.
     */
    fun submit(item: PlayerEngineItem, positionMs: Long, playWhenReady: Boolean, decryptor: Any? = null) {
        val previous = currentItem
        currentItem = item
        error = null
        // currentItem already holds the new item when listeners hear about the old one.
        previous?.let { old -> listeners.forEach { it.onItemChanged(old) } }
        // One media item per resource, tagged with its resource.
        val mediaItems = item.resources.map { resource ->
            MediaItem.Builder().setUri(resource.uri).setTag(resource).build()
        }
        // With resources of 60,000 and 40,000 ms and a start at 75,000, this gives index 1 and
        // offset 15,000.
        val (index, offset) = locate(item.resources, positionMs)
        player.setMediaItems(mediaItems, index, offset)
        player.playWhenReady = playWhenReady
        player.prepare()
        // Seeds the cached position so that reads off the main thread see the start position
        // before the first tick.
        lastPosition = positionMs
        // The duration comes from the item, not from the player, so it covers every resource.
        listeners.forEach { it.onDurationChanged(item.duration, item) }
        // Without metadata the session keeps whatever it was last given.
        item.metaData?.let { meta ->
            session.setMetadata(
                MediaMetadataCompat.Builder()
                    .putString(MediaMetadataCompat.METADATA_KEY_TITLE, meta.title)
                    .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, meta.artist)
                    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, meta.mediaId)
                    .putString(MediaMetadataCompat.METADATA_KEY_ART_URI, meta.artUri?.toString())
                    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, item.duration)
                    .build()
            )
        }
        session.isActive = true
        publishState()
        // The start position is published at once: a paused item gets no ticks until it plays.
        ticker.run()
    }

    /** Loads [item] paused at [position]. */
    fun updateState(item: PlayerEngineItem, position: Long, decryptor: Any?) =
        submit(item, position, false, decryptor)

    /** Loads [item] at [position] and plays it. */
    fun updateProgress(item: PlayerEngineItem, position: Long, decryptor: Any?) =
        submit(item, position, true, decryptor)

    fun play() {
        // Without a gate, playback starts at once. With one, gate.play() suspends and start runs
        // only if it returns true; Main.immediate runs the coroutine at once when the caller is
        // already on the main thread.
        val gate = actionDelegate?.get() ?: return start()
        CoroutineScope(Dispatchers.Main.immediate).launch { if (gate.play()) start() }
    }

    private fun start() {
        // A finished item starts again from 0, and an idle player (after stop or an error) is
        // prepared again before play.
        if (player.playbackState == Player.STATE_ENDED) seekTo(0)
        if (player.playbackState == Player.STATE_IDLE) player.prepare()
        player.play()
    }

    fun pause() = player.pause()

    fun stop() {
        // Clearing the items and the item makes publishState report NONE unless the player still
        // holds an error.
        player.stop()
        player.clearMediaItems()
        currentItem = null
        publishState()
    }

    fun release() {
        // Pending ticks are dropped before the player and session are released; the engine is not
        // meant to be used afterwards.
        mainHandler.removeCallbacks(ticker)
        player.release()
        session.release()
    }

    /** Seeks to [positionMs] from the item's start, across its resources. */
    fun seekTo(positionMs: Long) {
        val item = currentItem ?: return
        // The target is clamped to [0, duration] first; with resources of 60,000 and 40,000 ms,
        // seekTo(75,000) lands at index 1, offset 15,000.
        val (index, offset) = locate(item.resources, positionMs.coerceIn(0, item.duration))
        player.seekTo(index, offset)
        lastPosition = positionMs
    }

    /**
     * The new rate reaches playbackRate and the listeners through onPlaybackParametersChanged.
     */
    fun setPlaybackRate(rate: Float) = player.setPlaybackSpeed(rate)

    /** Sets the step of the media session's rewind and fast-forward. */
    fun setSeekIncrement(increment: kotlin.time.Duration) {
        // Truncated to whole milliseconds.
        seekStepMs = increment.inWholeMilliseconds
    }

    fun getPlaybackRate(): Float = playbackRate

    /** The position from the item's start, in milliseconds. */
    fun position(): Long {
        // Off the main thread the player cannot be read, so this returns the value cached by the
        // last tick, seek or submit.
        if (Looper.myLooper() != Looper.getMainLooper()) return lastPosition
        val item = currentItem ?: return 0L
        val index = player.currentMediaItemIndex.coerceAtMost(item.resources.size)
        // Adds the durations of the earlier resources: at index 1 with a first resource of 60,000
        // ms and a player position of 15,000, the result is 75,000.
        val offset = item.resources.take(index).sumOf { it.duration }
        return (offset + player.currentPosition.coerceAtLeast(0)).also { lastPosition = it }
    }

    fun currentPosition(): Long = position()

    fun getAbsolutePositionMillis(): Long = position()

    fun getDurationMillis(): Long = currentItem?.duration ?: 0L

    private fun locate(resources: List<PlayerEngineResource>, positionMs: Long): Pair<Int, Long> {
        var start = 0L
        resources.forEachIndexed { index, resource ->
            if (positionMs < start + resource.duration || index == resources.lastIndex) {
                return index to (positionMs - start).coerceAtLeast(0)
            }
            start += resource.duration
        }
        // Reached only for an empty list.
        return 0 to 0L
    }

    private fun publishState() {
        val previous = state
        // The order decides: an error beats everything, then no item, idle and ended. Buffering
        // directly after NONE, or while still preparing, counts as preparing; later buffering
        // counts as buffering within playback. After submit from NONE the state goes
        // PREPARING_PLAYBACK, then PLAYING, then PLAYING_BUFFERING on a stall.
        val next = when {
            player.playerError != null -> PlaybackState.ERROR
            currentItem == null -> PlaybackState.NONE
            player.playbackState == Player.STATE_IDLE -> PlaybackState.IDLE
            player.playbackState == Player.STATE_ENDED -> PlaybackState.ENDED
            player.playbackState == Player.STATE_BUFFERING && previous == PlaybackState.NONE ->
                if (player.playWhenReady) PlaybackState.PREPARING_PLAYBACK else PlaybackState.PREPARING_PAUSED
            player.playbackState == Player.STATE_BUFFERING && previous in PREPARING ->
                if (player.playWhenReady) PlaybackState.PREPARING_PLAYBACK else PlaybackState.PREPARING_PAUSED
            player.playbackState == Player.STATE_BUFFERING ->
                if (player.playWhenReady) PlaybackState.PLAYING_BUFFERING else PlaybackState.BUFFERING
            player.playWhenReady -> PlaybackState.PLAYING
            else -> PlaybackState.PAUSED
        }
        // A state that has not changed sends nothing to the session or the listeners.
        if (next == previous) return
        state = next
        // Fires once each time the state enters ENDED.
        if (next == PlaybackState.ENDED) currentItem?.let { item -> listeners.forEach { it.onItemFinished(item) } }
        // An error the app showed on the session (PlaybackErrorNotifier.showError) stays until the next play.
        if (session.controller.playbackState?.state != PlaybackStateCompat.STATE_ERROR || player.playWhenReady) session.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setActions(SESSION_ACTIONS or (preparer?.getSupportedPrepareActions() ?: 0L))
                .setState(sessionState(next), lastPosition, playbackRate)
                .build()
        )
        // Listeners get the current item with both the new and the previous state.
        listeners.forEach { it.onQueueChanged(currentItem, next, previous) }
    }

    private fun sessionState(state: PlaybackState): Int = when (state) {
        PlaybackState.NONE -> PlaybackStateCompat.STATE_NONE
        // The session has fewer states: IDLE and ENDED both map to stopped, and the four buffering
        // or preparing states all map to buffering.
        PlaybackState.IDLE, PlaybackState.ENDED -> PlaybackStateCompat.STATE_STOPPED
        PlaybackState.PREPARING_PLAYBACK, PlaybackState.PREPARING_PAUSED,
        PlaybackState.PLAYING_BUFFERING, PlaybackState.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
        PlaybackState.PLAYING -> PlaybackStateCompat.STATE_PLAYING
        PlaybackState.PAUSED -> PlaybackStateCompat.STATE_PAUSED
        PlaybackState.ERROR -> PlaybackStateCompat.STATE_ERROR
    }

    companion object {
        private const val TICK_MS = 500L
        /**
         * The rewind and fast-forward step until setSeekIncrement changes it.
         */
        private const val SEEK_STEP_MS = 15_000L
        /**
         * Lets publishState keep reporting preparing for as long as buffering continues from a
         * preparing state.
         */
        private val PREPARING = setOf(PlaybackState.PREPARING_PLAYBACK, PlaybackState.PREPARING_PAUSED)
        /**
         * Always advertised on the session; the preparer's actions are added to these.
         */
        private const val SESSION_ACTIONS = PlaybackStateCompat.ACTION_PLAY or
            PlaybackStateCompat.ACTION_PAUSE or PlaybackStateCompat.ACTION_PLAY_PAUSE or
            PlaybackStateCompat.ACTION_SEEK_TO or PlaybackStateCompat.ACTION_FAST_FORWARD or
            PlaybackStateCompat.ACTION_REWIND or PlaybackStateCompat.ACTION_STOP
    }
}
