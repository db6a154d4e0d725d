package app.progress.sync

import app.dispatch.LogHelper
import app.player.sync.ProgressSyncPlayerBrokerConfiguration
import dispatcher.ProgressDispatcher
import app.error2.DataSourceError
import java.time.OffsetDateTime
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import playback.session.PlaybackListener
import app.progress3.ProgressDispatchMessage
import player.PlaybackState
import player.PlayerEngineItem
import engine.PlayerEngine
import progress.ProgressEvent
import progress.ProgressEventType
import time.TimeUnits.secondsToMillis

/**
 * Turns player state changes into progress events, and dispatches periodically once position
 * drifts past the speed-scaled interval from the anchor.
 */
internal class DefaultPlayerProgressDispatcher(
    val player: PlayerEngine,
    config: ProgressSyncPlayerBrokerConfiguration
) : ProgressDispatcher {

    /**
     * One thread runs every launched commit, so anchor and flag changes inside commitProgress
     * never overlap each other.
     */
    private val scope = CoroutineScope(
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    )

    /**
     * Unlimited capacity means trySend never fails for lack of room; events wait here until
     * collected.
     */
    private val progressStore = Channel<ProgressEvent>(
        capacity = Channel.UNLIMITED
    )

    /**
     * receiveAsFlow hands each event to only one collector, not to every collector.
     */
    override val progressFlow = progressStore
        .receiveAsFlow()

    /**
     * Whether the periodic progress dispatch is running or not.
     */
    internal val periodicActive = AtomicBoolean(false)

    /**
     * The interval, in milliseconds, at which periodic progress is dispatched. It is measured in
     * playback position and scaled by the anchor's playback speed, so at 2.5x speed a 5 second
     * interval spans `5 * 2.5 = 12.5 seconds` of position.
     */
    private val dispatchIntervalMillis = secondsToMillis(config.progressCommitRateSeconds)

    /**
     * An active progress anchor. This is required for periodic progress submissions. If the anchor
     * is null, no periodic progress will be performed.
     */
    internal var anchor: ActiveProgressAnchor? = null

    init {
        // If any important events occur, dispatch them immediately. Additionally, we will keep up
        // the latest anchor item to track that periodic progress is working as intended
        player.addListener(object : PlaybackListener {
            override fun onItemLoaded(item: PlayerEngineItem?, error: DataSourceError?) {
            }

            override fun onQueueChanged(
                item: PlayerEngineItem?,
                state: PlaybackState?,
                previousState: PlaybackState?
            ) {
                // Only entering an active state makes a fresh anchor; with a null item, periodic
                // dispatch stays as it was.
                if (previousState !in ACTIVE_STATES && state in ACTIVE_STATES) {
                    // We will engage the periodic progress by default. We assume that this should
                    // be on by default until otherwise disabled
                    item?.let {
                        anchor = ActiveProgressAnchor(it, player.position(), player.playbackRate)
                        periodicActive.set(true)
                        LogHelper.verbose(this, LogPeriodicEnabledOnStateChange)
                    }
                } else if (previousState in ACTIVE_STATES && state == PlaybackState.ERROR) {
                    // Leaving an active state commits the matching type, which in commitProgress
                    // also disables periodic dispatch and clears the anchor.
                    commit(ProgressEventType.ERROR)
                } else if (previousState in ACTIVE_STATES && state == PlaybackState.BUFFERING) {
                    commit(ProgressEventType.BUFFERING)
                } else if (previousState in ACTIVE_STATES && state == PlaybackState.ENDED) {
                    commit(ProgressEventType.END)
                } else if (previousState in ACTIVE_STATES && state == PlaybackState.PAUSED) {
                    commit(ProgressEventType.PAUSE)
                } else if (previousState in ACTIVE_STATES && state == PlaybackState.IDLE) {
                    commit(ProgressEventType.STOP)
                } else if (previousState in ACTIVE_STATES && state == PlaybackState.NONE) {
                    commit(ProgressEventType.DESTROY)
                }
            }

            override fun onSpeedChanged(speed: Float) {
                // We should update the playback rate so the period dispatch will calculate correctly.
                anchor?.speed = speed
            }

            override fun onProgress(
                item: PlayerEngineItem?,
                fromPosition: Long,
                position: Long
            ) {
                // A seek: outside active states it is dropped; inside, it commits as SEEK at the
                // position sought to.
                if (player.state !in ACTIVE_STATES) return
                commit(ProgressEventType.SEEK, position)
            }

            override fun onDurationChanged(duration: Long, playerItem: PlayerEngineItem?) {
            }

            override fun onSeekCompleted(position: Long, item: PlayerEngineItem) {
                val def = position
                scope.launch {
                    // Passing the item publishes even with no anchor; this type leaves periodic
                    // dispatch running.
                    commitProgress(this, ProgressEventType.ITEM_SUBMIT_ACTIVE, item, def)
                }
            }

            override fun onItemFinished(item: PlayerEngineItem) {
                // Commits only while an anchor exists; the commit then clears that anchor.
                anchor?.let {
                    commit(ProgressEventType.ITEM_BEFORE_SUBMIT_ACTIVE)
                }
            }

            override fun onItemChanged(item: PlayerEngineItem) {
                anchor?.let {
                    commit(ProgressEventType.ITEM_BEFORE_SUBMIT_PAUSED)
                }
            }

            override fun onPositionChanged(position: Long, item: PlayerEngineItem) {
                // Brute-check the periodic disabler - we do not want to track if disabled
                if (!periodicActive.get()) return
                val activeAnchor = anchor ?: return

                // If this differs from the anchor position by at least the dispatch interval
                // multiplied by the playback speed, immediately dispatch
                if (abs(position - activeAnchor.position) < dispatchIntervalMillis * activeAnchor.speed) {
                    return
                }
                scope.launch {
                    periodicDispatch(this, position)
                }
            }
        })

        if (ACTIVE_STATES.contains(player.state)) {
            // Keeps an anchor the listener already made. With no current item the anchor stays
            // null, so onPositionChanged still returns early.
            anchor = anchor ?: player.currentItem?.let {
                ActiveProgressAnchor(it, player.position(), player.playbackRate)
            }
            LogHelper.verbose(this, LogPeriodicStart)

            // We automatically immediately activate the periodic progress on init
            periodicActive.set(true)
            LogHelper.verbose(this, LogPeriodicEnabledOnLoad)
        }
    }

    private object LogPeriodicStart : () -> Any {
        override fun invoke(): Any {
            return "Immediately starting periodic progress tracking"
        }
    }

    private object LogPeriodicEnabledOnLoad : () -> Any {
        override fun invoke(): Any {
            return "Enabled periodic dispatch: activated by initial load-up"
        }
    }

    private object LogPeriodicEnabledOnStateChange : () -> Any {
        override fun invoke(): Any {
            return "Enabled periodic dispatch: activated by state change"
        }
    }

    /**
     * The default position is read on the calling thread before the launch, not when the commit
     * runs.
     */
    private fun commit(type: ProgressEventType, position: Long = player.position()) {
        // Processed asynchronously on the dispatcher's single-threaded scope
        scope.launch {
            commitProgress(this, type, null, position)
        }
    }

    internal fun publishProgress(
        item: PlayerEngineItem,
        position: Long,
        type: ProgressEventType
    ) {
        LogHelper.verbose(this, CommitProgressLog(item, type))
        val event = ProgressEvent(item, OffsetDateTime.now(), position, type)
        LogHelper.verbose(this, ProgressDispatchMessage(event, 2))
        // The send result is not checked.
        progressStore.trySend(event)
    }

    /**
     * Used to return an active progress anchor. This provides information such as [position] and
     * [item] to the progress broker.
     */
    internal data class ActiveProgressAnchor(
        val item: PlayerEngineItem,
        var position: Long,
        var speed: Float
    )

    companion object {
        /**
         * States in which the player is considered "active".
         */
        private val ACTIVE_STATES =
            arrayOf<PlaybackState>(PlaybackState.PLAYING, PlaybackState.PLAYING_BUFFERING)
    }
}
