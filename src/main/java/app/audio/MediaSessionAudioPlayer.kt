/*
 * Drives book audio through an Android media session. connect binds a MediaBrowserCompat to the
 * reading system's browser service. prepare hands a book's timeline, resources, metadata and
 * commands to MediaSessionConnector, then asks the session to prepare and waits for confirmation.
 * updatePlaybackState swaps in a fresh SyncMediaPlayer2 as the delegate. audioPlayerDelegate and
 * mediaController are lateinit, so they must be assigned before prepare, updatePlaybackState or a
 * session callback touches them. Licence state events can set a buffering flag that pauses the
 * delegate and blocks later play requests.
 */
package app.audio

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
import com.telnetro.nativebridge.message.readingsystemengine.SyncMediaDurationChangeData
import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import events.LicenseEventFlow
import events.LicenseStateEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.license.LicenseManager
import app.audio3.MediaSessionConnector
import nativeaudio.AudioPlayerDelegate
import nativeaudio.SyncMediaPlayer2
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaTimeline
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.suspendCoroutine
import kotlin.coroutines.resume

class MediaSessionAudioPlayer(internal val context: Context) : CoroutineScope {

    /**
     * Launches on this scope run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    internal val licenseManager = LicenseManager.Provider.getInstance(context)

    /**
     * Only connect writes this, from the browser connection result. Once it is true, connect
     * returns at once without reconnecting.
     */
    private var connected = false
    /** The names the audio player reads these by. */
    internal var isConnected by this::connected

    // Set from license state events; while set, playback is paused and not resumed
    internal var buffering = false

    /**
     * Play, pause and reset go to this player. updatePlaybackState replaces it and the session
     * callbacks read it, so it must be assigned before either runs.
     */
    lateinit var audioPlayerDelegate: AudioPlayerDelegate

    lateinit var mediaBrowser: MediaBrowserCompat
    lateinit var mediaController: MediaController2

    /**
     * The current book's session timeline, null until the first prepare. updatePlaybackState gives
     * it to each player it builds.
     */
    internal var timeline : SegmentTimeline? = null

    /**
     * Starts as buffering at position (0, 0). Its position seeds each new player, and
     * updatePlaybackState compares its buffering flag with the item's readiness.
     */
    private val rendererState = AudioRendererState(true, SyncMediaTimelinePositionData(0, 0))

    init {
        // Registers the callbacks the media session uses on the shared connector. Each new
        // instance overwrites the previous assignment.
        MediaSessionConnector.callbacks = object : Callbacks(this) {
            val createdAt = System.currentTimeMillis()

            // Reports playing whenever the delegate is not paused, without checking licence
            // buffering.
            override fun isPlaying(): Boolean {
                return !audioPlayerDelegate.paused
            }

            // A play request made while licence buffering is set is dropped, not deferred.
            override fun play() {
                if (!buffering) {
                    audioPlayerDelegate.play()
                }
            }
        }

        // collectLatest cancels the handling of an older event when a newer one arrives.
        // ensureActive stops a cancelled handler before it touches state.
        CoroutineScope(Dispatchers.Main).launch {
            LicenseEventFlow.events
                .filterIsInstance<LicenseStateEvent>()
                .collectLatest { event ->
                    currentCoroutineContext().ensureActive()
                    val eventBuffering = event.buffering
                    buffering = eventBuffering
                    // Only a true flag acts here. A false flag clears the block but does not
                    // resume playback.
                    if (eventBuffering) {
                        audioPlayerDelegate.pause()
                    }
                }
        }
    }

    /**
     * Backing flow for isPrepared. prepare resets it to false and waits until it becomes true.
     */
    private val playbackState = MutableStateFlow(false)
    internal val focusRequested = MutableStateFlow(false)
    internal val isPrepared get() = playbackState
    /**
     * Both getters return the same renderer state object, so a write through one shows through the
     * other.
     */
    internal val playbackStatus get() = rendererState
    internal val playbackPosition get() = rendererState
    private val queuedItems = ArrayList<SyncMediaDurationChangeData>()
    /** The segment durations the session reported since this book was prepared (handed to a sync media player on attach). */
    internal val durationChanges get() = queuedItems
    /**
     * Passed by reference to every SyncMediaPlayer2 built here, so listeners carry across delegate
     * swaps.
     */
    internal val pendingItems = ArrayList<OnMediaPlayerEventListener>()

    /**
     * Returns only after isPrepared turns true. The timeline must be a BaseSyncTimeline, or the
     * cast below throws ClassCastException.
     */
    suspend fun prepare(resources: ResourceProvider, timeline: AudioTimeline, metadata: TelnetroMediaSessionMetadata, commands: TelnetroMediaCommands) {

        // Reset first, so that the final wait ends only on a confirmation that comes after this
        // request.
        playbackState.value = false

        // Clear any old queued items from the last preparation
        queuedItems.clear()

        val currentTimeline = (timeline as BaseSyncTimeline).session

        MediaSessionConnector.bookTimeline = currentTimeline

        // An existing SyncMediaPlayer2 delegate is moved onto the new timeline, and its seek
        // position is recomputed from its timeline position. Other delegate types are left
        // untouched.
        audioPlayerDelegate.let {
            if (it is SyncMediaPlayer2) {
                it.timeline = currentTimeline
                it.timeline?.let { current ->
                    it.seekPosition = current.fromMediaPosition(it.timelinePosition)
                }
            }
        }

        this.timeline = currentTimeline

        MediaSessionConnector.resources = resources
        MediaSessionConnector.metadata = metadata
        MediaSessionConnector.commands = commands

        // Prepare the media session for playback
        val prepare = mediaController.controller.transportControls
        // The URI carries only a scheme and an authority. The book reaches the session through the
        // connector fields set above.
        val uri = Uri.Builder().scheme("app").authority("telnetro.com").build()
        prepare.prepareFromUri(uri, null)

        // Suspend until the playback state is set to true again
        playbackState.first { it }

    }

    /**
     * A failed attempt leaves connected false, so the next call retries with a new
     * MediaBrowserCompat.
     */
    suspend fun connect(): Boolean {

        if (connected) {
            return true
        }

        // Suspends until the browser reports success or failure. If neither callback fires, the
        // caller stays suspended.
        val result = suspendCoroutine<Boolean> { continuation ->

            val callbackObj = MediaBrowserConnectionCallback()

            callbackObj.continuation = continuation
            // Here this is the player, since the lambda has no receiver. The initializer runs on
            // connection, before the continuation resumes.
            callbackObj.callback = MediaControllerInitializer(this)

            val componentName = ComponentName(context, TelnetroMediaBrowserService::class.java)

            mediaBrowser = MediaBrowserCompat(context, componentName, callbackObj, null)

            mediaBrowser.connect()
        }

        connected = result
        return result
    }


    fun applyPlaybackState(item: SyncMediaPlayer?) = updatePlaybackState(item)

    /**
     * The old delegate is reset and then dropped. A null item yields a player in the default
     * state, which is neither played nor paused.
     */
    fun updatePlaybackState(item: SyncMediaPlayer?) {

        audioPlayerDelegate.reset()

        if (item != null) {

            val paused = item.paused
            val playerBuffering = !item.ready

            // Seeking carries over only when the item is not also waiting for view
            // synchronization. The position comes from the renderer state, not from the item.
            val player = SyncMediaPlayer2(mediaController, pendingItems, SyncMediaPlayer2.InitialState(
                item.paused,
                item.seeking && !item.waitingForViewSynchronization,
                item.ready,
                rendererState.timelinePosition,
                item.timeline.durationMs,
                item.approximateElapsedTimeMs,
                item.atEnd,
                item.playbackRate,
                item.volume,
                item.muted
            )).also {
                it.timeline = timeline
                it.timeline?.let { current ->
                    it.seekPosition = current.fromMediaPosition(it.timelinePosition)
                }

            }
            audioPlayerDelegate = player

            val rendererBuffering = rendererState.buffering
            // The renderer starts out buffering. An item with ready true gives playerBuffering
            // false, so the player gets updateBuffering(-1, true). With ready false both are true,
            // and nothing is sent.
            if (playerBuffering != rendererBuffering) {
                player.updateBuffering(-1, rendererBuffering)
            }

            // A paused item always pauses. An unpaused item plays only while licence buffering is
            // clear, and otherwise stays as built.
            if (paused) {
                audioPlayerDelegate.pause()
            } else if (!buffering) {
                audioPlayerDelegate.play()
            }

        } else {

            audioPlayerDelegate = SyncMediaPlayer2(mediaController, pendingItems, SyncMediaPlayer2.InitialState.DEFAULT).also {
                it.timeline = timeline
                it.timeline?.let { current ->
                    it.seekPosition = current.fromMediaPosition(it.timelinePosition)
                }

            }

        }

    }

    data class AudioRendererState(var buffering: Boolean, var timelinePosition: SyncMediaTimelinePositionData)

    /**
     * Turns MediaBrowserCompat's connection callbacks into connect's suspended result.
     * continuation must be set before the browser connects.
     */
    class MediaBrowserConnectionCallback : MediaBrowserCompat.ConnectionCallback() {
        lateinit var continuation: Continuation<Boolean>
        var callback: MediaControllerInitializer? = null

        override fun onConnected() {
            callback?.invoke()
            continuation.resume(true)
        }

        /**
         * Resumes false, so connect leaves connected unset.
         */
        override fun onConnectionFailed() = continuation.resume(false)
    }

    /** What the media session connector asks of the audio player: whether it plays, play (unless the licence holds it), and when it last reported its position. */
    abstract class Callbacks(val audioPlayer: MediaSessionAudioPlayer) {
        var lastPositionReportMs = 0L
        abstract fun isPlaying(): Boolean
        val isPlaying: Boolean @JvmName("playing") get() = isPlaying()
        val owner: MediaSessionAudioPlayer get() = audioPlayer
        abstract fun play()
    }

    companion object {

        /**
         * The suppression silences lint's warning about a static field holding an object that
         * keeps a Context.
         */
        @SuppressLint("StaticFieldLeak")
        var instance: MediaSessionAudioPlayer? = null

    }
}

/** A sync media player's timeline length, under the name the audio player reads it by. */
internal val SyncMediaTimeline.durationMs: Int get() = approximateDurationMs
