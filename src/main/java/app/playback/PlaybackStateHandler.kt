/*
 * Turns engine callbacks into two shared streams: the playback state of the current release, and
 * the position within it including the playing track. Queue changes and load errors replace
 * playerState, which is mapped to the catalog state type, de-duplicated and replayed to new
 * subscribers. Positions are snapped to 500 ms and matched to a track, either from a cached window
 * or from a background lookup, and a sequence number lets only the newest lookup publish.
 */
package app.playback

import android.os.SystemClock
import app.catalog.ActivePlaybackProgress
import app.catalog.ActiveTrackProgress
import app.catalog.PlaybackItemType
import app.catalog.ReleaseInfo
import app.dispatch.LogHelper
import app.dispatch.SegmentLocator
import app.error2.DataSourceError
import app.playback.progress.PlaybackStateDispatcher
import app.playback.progress.PlaybackStateHolder
import engine.PlayerEngine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import playback.session.PlaybackListener
import player.PlaybackState
import player.PlayerEngineItem
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

class PlaybackStateHandler(engine: PlayerEngine) : PlaybackStateDispatcher {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Seeded from the engine at construction so subscribers get a state before any callback
     * arrives.
     */
    private val playerState = MutableStateFlow(
        PlayerStateHolder(
            item = engine.currentItem?.tag,
            state = engine.state,
            error = engine.error
        )
    )
    /**
     * Eager sharing with replay 1 gives late subscribers the latest state; distinctUntilChanged
     * drops mapped holders equal to the previous one.
     */
    override val playbackState = playerState
        .map {
            LogHelper.verbose(this) { "Handling internal state: ${it.state}" }
            // Engine and catalog states are matched by constant name; valueOf throws if the
            // catalog type lacks a name the engine reports.
            PlaybackStateHolder(it.item, app.catalog.PlaybackState.valueOf(it.state.name), it.error)
        }
        .distinctUntilChanged()
        .onEach {
            LogHelper.verbose(this) { "Dispatching playback state: ${it.state}" }
        }
        .shareIn(scope, SharingStarted.Eagerly, replay = 1)
    private val listener = object : PlaybackListener {
        override fun onItemLoaded(
            item: PlayerEngineItem?,
            error: DataSourceError
        ) : Unit {
            // Logs the cause, or an exception built from the message when there is no cause, then
            // publishes an ERROR state carrying the error.
            LogHelper.error(this, error.cause ?: RuntimeException(error.message)) {
                "Playback error: $error\n" +
                        "Upstream error: ${error.cause?.cause}"
            }
            publishState(item, PlaybackState.ERROR, error)
        }

        override fun onItemChanged(item: PlayerEngineItem) : Unit {}
        override fun onSeekCompleted(position: Long, item: PlayerEngineItem) : Unit {}

        override fun onPositionChanged(position: Long, item: PlayerEngineItem) : Unit {
            // Positions are snapped down to 500 ms steps; an unchanged step for the same item is skipped
            val positionWindow = position - (position % 500)
            val progress = activeTrack.value
            val itemTag = item.tag
            // Skips only when the same release is already published at this window, e.g. 1234 and
            // 1499 both become 1000.
            if (progress?.item == itemTag && progress?.absolutePositionMillis == positionWindow) {
                return
            }
            // Every non-skipped callback takes a new id, including null-tag and preview ones, so
            // any lookup still in flight is discarded.
            val lookupId = synchronized(lookupSeq) { lookupSeq.incrementAndGet() }
            val absolutePosition = TimeUnit.MILLISECONDS.toSeconds(positionWindow).toInt()
            when {
                itemTag == null -> {
                    LogHelper.warn(this) {
                        "Progress dispatch: Unable to retrieve playback item tag: $item"
                    }
                }
                // Previews carry no track progress, and the cached track is cleared so a later
                // release does a fresh lookup.
                itemTag.format == PlaybackItemType.RELEASE_PREVIEW -> {
                    activeTrackRef.set(null)
                    publishPosition(null, positionWindow, absolutePosition, itemTag)
                }
                else -> {
                    val activePlayback = activeTrackRef.get()
                    // Fast path: the cached track's inclusive window covers this position, so no
                    // lookup runs.
                    if (activePlayback != null && activePlayback.releaseId == itemTag.itemId && positionWindow in activePlayback.trackWindow) {
                        publishPosition(activePlayback, positionWindow, absolutePosition, itemTag)
                        return
                    }
                    scope.launch {
                        val segment = with(SegmentLocator) { item.findSegmentAt(positionWindow) }
                        val resource = segment?.resource
                        // A track tag exists only when both a segment and its resource were found.
                        val trackTag = if (segment == null || resource == null) null else resource.tag
                        // The check and publish share the lock with the id increment, so a lookup
                        // can't publish once a newer callback has taken its id.
                        synchronized(lookupSeq) {
                        // A newer position callback supersedes this lookup.
                        if (lookupId != lookupSeq.get()) return@launch
                        if (trackTag != null && segment != null) {
                            val duration = segment.resource.duration
                            val start = segment.itemOffset
                            // The window spans start to start plus duration; e.g. offset 60000 and
                            // duration 30000 give 60000..90000.
                            val activePlayback = ActivePlaybackTrack(itemTag.itemId, trackTag.trackId, start..duration + start)
                            activeTrackRef.set(activePlayback)
                            publishPosition(activePlayback, positionWindow, absolutePosition, itemTag)
                        } else {
                            LogHelper.warn(this) {
                                "\n                                    Unable to retrieve active playback resource/tag ${segment}\n                                    Position: $position\n                                    "
                            }
                            // Clearing the cache forces a fresh lookup on the next callback;
                            // nothing is published for this position.
                            activeTrackRef.set(null)
                        }
                        }
                    }
                }
            }
        }
        override fun onProgress(item: PlayerEngineItem?, position: Long, duration: Long) : Unit {}

        override fun onQueueChanged(
            item: PlayerEngineItem?,
            state: PlaybackState,
            previousState: PlaybackState
        ) : Unit {
            // Queue changes carry no error of their own, so the engine's current error is
            // attached.
            publishState(item, state, engine.error)
        }

        override fun onDurationChanged(duration: Long, item: PlayerEngineItem) : Unit {}
        override fun onSpeedChanged(speed: Float) : Unit {}
        override fun onItemFinished(item: PlayerEngineItem) : Unit {}

        private fun publishState(
            item: PlayerEngineItem?,
            state: PlaybackState,
            error: DataSourceError?
        ) {
            // A PREPARING_PLAYBACK with no item is ignored, leaving the previous state in place.
            if(
                state == PlaybackState.PREPARING_PLAYBACK && item == null)
                return
            playerState.value = PlayerStateHolder(
                item = item?.tag,
                state = state,
                error = error
            )
        }
    }
    private fun publishPosition(
        activePlayback: ActivePlaybackTrack?,
        positionWindow: Long,
        absolutePosition: Int,
        itemTag: ReleaseInfo
    ) {
        // Track position is relative to the track start: window 75000 in 60000..90000 gives 15000
        // ms, 15 s.
        val trackProgress = activePlayback?.let { playback ->
            val trackPositionMillis =
                positionWindow - playback.trackWindow.first
            ActiveTrackProgress(
                trackId = playback.trackId,
                trackPosition = TimeUnit.MILLISECONDS.toSeconds(trackPositionMillis).toInt(),
                trackPositionMillis = trackPositionMillis
            )
        }
        // Replaces the published progress; activeTrack also feeds the skip check in
        // onPositionChanged.
        activeTrack.value = ActivePlaybackProgress(
            item = itemTag,
            trackProgress = trackProgress,
            absolutePosition = absolutePosition,
            absolutePositionMillis = positionWindow,
            totalDuration = itemTag.version,
            changedAt = OffsetDateTime.now()
        )
    }
    override val activeTrack = MutableStateFlow<ActivePlaybackProgress?>(null)
    /**
     * Last resolved track, read on the fast path and written by lookups, previews and failed
     * lookups.
     */
    private val activeTrackRef = AtomicReference<ActivePlaybackTrack?>()
    /**
     * Counts position callbacks; lookups compare their id with it to tell whether they are stale.
     */
    private val lookupSeq = AtomicLong()
    /**
     * Registering after all fields keeps callbacks from reaching uninitialized ones.
     */
    init {
        engine.addListener(listener)
    }
    /**
     * The timestamp makes repeated identical states unequal unless they fall in the same
     * millisecond.
     */
    data class PlayerStateHolder(
        val item: ReleaseInfo?,
        val state: PlaybackState,
        val error: DataSourceError?,
        val timestamp: Long = SystemClock.elapsedRealtime()
    )
    /**
     * trackWindow is in release milliseconds, from the segment's offset to offset plus duration.
     */
    data class ActivePlaybackTrack(
        val releaseId: String,
        val trackId: String,
        val trackWindow: LongRange
    )
}
