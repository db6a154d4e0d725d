/*
 * Turns player callbacks into playback reports. A report is a span of one item played at one
 * speed, published on a channel that consumers read through events. Each span starts as a
 * ReportDraft and is committed by finishReport when a pause, stop, seek, speed change, item change
 * or end closes it. While periodicActive is set, position updates also split a long span every
 * reportIntervalMs on a single-thread scope. Draft changes go through methods synchronized on this
 * instance; pendingDraft is volatile because onPositionChanged reads it without the lock.
 */
package player.report2

import app.channels.ChannelFactory
import app.dispatch.error
import app.dispatch.verbose
import app.dispatch.warn
import app.error2.DataSourceError
import app.flow.EventFlow
import app.flow.toFlow
import app.playback.coroutines.CoroutineLauncher
import app.playback.coroutines.CoroutineScopeFactory
import app.playback.coroutines.ExecutorDispatcher
import engine.PlayerEngine
import app.report.ReportSource
import app.report.dispatch.ReportDispatchInfo
import app.report.dispatch.ReportEvent
import player.PlaybackState
import player.PlayerEngineItem
import player.report.ReportPlayerBrokerConfiguration
import playback.session.PlaybackListener
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Spans shorter than this many milliseconds are dropped with a warning instead of being published.
 */
private const val ReportMinDuration = 1000L

/**
 * Only these states count as playing. BUFFERING is not listed, so entering it from playback closes
 * the open span.
 */
private val activeStates = arrayOf(PlaybackState.PLAYING, PlaybackState.PLAYING_BUFFERING)

/**
 * Reports closed by one of these events are marked terminal. PERIODIC, SEEK, SPEED_CHANGE,
 * BUFFERING and ITEM_SUBMIT_ACTIVE are absent, so their reports are not terminal.
 */
private val reportEndActions = arrayOf(
    ReportEvent.PAUSE,
    ReportEvent.STOP,
    ReportEvent.ERROR,
    ReportEvent.DESTROY,
    ReportEvent.ITEM_SUBMIT_PAUSED,
    ReportEvent.END
)

internal class PlaybackReporter(
    val player: PlayerEngine,
    config: ReportPlayerBrokerConfiguration,
) : ReportSource {
    // The single-thread executor runs periodic launches one at a time, in the order they were
    // launched.
    val scope = CoroutineScopeFactory.create(
        ExecutorDispatcher(Executors.newSingleThreadExecutor()),
    )
    // Created with capacity Int.MAX_VALUE, so finishReport hands off reports with trySend and does
    // not suspend.
    val eventChannel = ChannelFactory.create<ReportDispatchInfo>(Int.MAX_VALUE)
    val eventFlow = eventChannel.toFlow()
    override val events: EventFlow<ReportDispatchInfo> get() = eventFlow

    @Volatile
    var pendingDraft: ReportDraft? = null
    // Gates the periodic launches in onPositionChanged. The event handlers set it when a draft
    // opens, and finishReport clears it for some actions.
    val periodicActive = AtomicBoolean(false)
    // For example, 30 seconds in the configuration gives 30000 ms.
    val reportIntervalMs = config.reportCommitRateSeconds * 1000L

    // The open span. It holds the item, the absolute position where the span began and the
    // playback rate captured at that moment.
    data class ReportDraft(
        val item: PlayerEngineItem,
        val startAbsolutePosition: Long,
        val speed: Float,
    )

    init {
        /**
         * Seeded with the current position and updated on every position callback. The IDLE case
         * reads it because the last known position is used there rather than a fresh query.
         */
        val latestPosition = AtomicLong(player.getAbsolutePositionMillis())

        player.addListener(object : PlaybackListener {
            override fun onItemLoaded(item: PlayerEngineItem?, error: DataSourceError) {}

            override fun onItemChanged(item: PlayerEngineItem) {
                reportIfActive(player.getAbsolutePositionMillis(), ReportEvent.ITEM_SUBMIT_PAUSED)
            }

            override fun onSeekCompleted(position: Long, item: PlayerEngineItem) {}

            override fun onPositionChanged(position: Long, item: PlayerEngineItem) {
                latestPosition.set(position)

                // Periodic dispatch fires once the position is at least reportIntervalMs past the
                // draft start. For example, a start of 10000 with a 30000 ms interval fires at
                // 40000 or later. The work is launched on the scope rather than run on the
                // listener thread, and runs only if the same draft is still open.
                pendingDraft
                    ?.takeIf { periodicActive.get() && position - it.startAbsolutePosition >= reportIntervalMs }
                    ?.let { draft ->
                        CoroutineLauncher.launch(this@PlaybackReporter.scope) {
                            synchronized(this@PlaybackReporter) {
                                // Identity check. Several position updates can launch coroutines
                                // for the same draft before the first one runs. The first commits
                                // and replaces the draft, and the rest see a different instance
                                // and skip. A draft already closed by a pause or stop is skipped
                                // the same way.
                                if (pendingDraft === draft) {
                                    // Called while holding the monitor. finishReport and
                                    // startDraft re-enter the same lock, which Java monitors
                                    // allow.
                                    periodicDispatch(position, item)
                                }
                            }
                        }
                    }
            }

            override fun onProgress(item: PlayerEngineItem?, position: Long, startPosition: Long) {
                reportIfActive(position, ReportEvent.SEEK)
                // The span up to the seek is committed first. A new draft then opens at
                // startPosition only if the player is still playing.
                item
                    ?.takeIf { player.state in activeStates }
                    ?.let {
                        startDraft(it, startPosition, player.getPlaybackRate())
                        periodicActive.set(true)
                        verbose { "Enabled periodic dispatch: activated by seek" }
                    }
            }

            override fun onQueueChanged(item: PlayerEngineItem?, state: PlaybackState?, previousState: PlaybackState?) {
                // A null previousState counts as inactive, and a null state counts as not active.
                // A change from one active state to another matches no branch and leaves the draft
                // open.
                val wasInactive = previousState !in activeStates
                val isActive = state in activeStates

                when {
                    wasInactive && isActive -> {
                        item?.let {
                            startDraft(it, player.getAbsolutePositionMillis(), player.getPlaybackRate())
                            periodicActive.set(true)
                            verbose { "Enabled periodic dispatch: activated by state change" }
                        }
                    }
                    previousState in activeStates && state == PlaybackState.ERROR -> {
                        finishReport(player.getAbsolutePositionMillis(), ReportEvent.ERROR)
                    }
                    previousState in activeStates && state == PlaybackState.PAUSED -> {
                        finishReport(player.getAbsolutePositionMillis(), ReportEvent.PAUSE)
                    }
                    previousState in activeStates && state == PlaybackState.IDLE -> {
                        // Uses the last reported position instead of asking the player, unlike the
                        // other branches.
                        finishReport(latestPosition.get(), ReportEvent.STOP)
                    }
                    previousState in activeStates && state == PlaybackState.ENDED -> {
                        finishReport(player.getAbsolutePositionMillis(), ReportEvent.END)
                    }
                    previousState in activeStates && state == PlaybackState.NONE -> {
                        finishReport(player.getAbsolutePositionMillis(), ReportEvent.DESTROY)
                    }
                    previousState in activeStates && state == PlaybackState.BUFFERING -> {
                        finishReport(player.getAbsolutePositionMillis(), ReportEvent.BUFFERING)
                    }
                }
            }

            override fun onDurationChanged(duration: Long, item: PlayerEngineItem) {}

            override fun onSpeedChanged(speed: Float) {
                val position = player.getAbsolutePositionMillis()
                // Commits the span at the old speed before a new draft captures the new rate, so
                // each report carries a single speed.
                reportIfActive(position, ReportEvent.SPEED_CHANGE)
                player.currentItem
                    ?.takeIf { player.state in activeStates }
                    ?.let {
                        startDraft(it, position, player.getPlaybackRate())
                        periodicActive.set(true)
                        verbose { "Enabled periodic dispatch: activated by speed change" }
                    }
            }

            override fun onItemFinished(item: PlayerEngineItem) {
                reportIfActive(player.getAbsolutePositionMillis(), ReportEvent.ITEM_SUBMIT_ACTIVE)
            }
        })

        /**
         * Runs after the listener is registered. A draft already opened by an early callback is
         * kept. periodicActive is set even when there is no current item and no draft opens.
         */
        if (player.state in activeStates) {
            player.currentItem
                ?.takeIf { pendingDraft == null }
                ?.let { item ->
                    startDraft(
                        item,
                        player.getAbsolutePositionMillis(),
                        player.getPlaybackRate(),
                    )
                }
            verbose { "Immediately starting periodic report tracking" }
            periodicActive.set(true)
            verbose { "Enabled periodic dispatch: activated by initial load-up" }
        }
    }

    // Commits only while playing. When the player is inactive the event is ignored and any draft
    // stays as it is.
    fun reportIfActive(position: Long, action: ReportEvent) {
        if (player.state in activeStates) {
            finishReport(position, action)
        }
    }

    // Closes the open draft. It publishes a report when the span reaches ReportMinDuration and
    // clears pendingDraft either way. With no draft it logs an error and changes nothing else,
    // apart from the periodic flag.
    @Synchronized
    fun finishReport(
        endPosition: Long,
        action: ReportEvent,
    ) {
        val draft = pendingDraft
        // every event past the first ordinal stops periodic dispatch
        if (action.ordinal in 1..10) {
            periodicActive.set(false)
            verbose { "Disabled periodic dispatch" }
        }

        if (draft == null) {
            error { "No report draft to commit: $action" }
        } else {
            verbose { "Committing report (${draft.item.hashCode()}): $action" }

            // For example, a start of 5000 and an end of 5800 give 800, which is below 1000 and is
            // dropped. An end of 6000 gives exactly 1000, which is published.
            val reportDuration = endPosition - draft.startAbsolutePosition
            if (reportDuration >= ReportMinDuration) {
                val report = ReportDispatchInfo(
                    item = draft.item,
                    collectedAtMillis = System.currentTimeMillis(),
                    startAbsolutePositionMillis = draft.startAbsolutePosition,
                    stopAbsolutePositionMillis = endPosition,
                    totalDurationMillis = player.getDurationMillis(),
                    speed = draft.speed,
                    dispatchReason = action,
                    isTerminal = action in reportEndActions,
                )
                verbose { "Player report dispatch content: $report" }
                eventChannel.trySend(report)
            } else {
                warn {
                    buildString {
                        append("Report duration is less than min threshold ")
                        append("($ReportMinDuration): ")
                        append(draft.startAbsolutePosition)
                        append(" -> ")
                        append(endPosition)
                    }
                }
            }
            // Cleared whether the span was published or dropped. Until startDraft runs again,
            // later commits find no draft.
            pendingDraft = null
        }
    }

    /** The periodic report: commits the open draft at [position] and drafts on from there. */
    fun periodicDispatch(position: Long, item: PlayerEngineItem) {
        // The next draft starts exactly where this report stops, so consecutive periodic reports
        // join without a gap, for example 10000 to 40000 and then from 40000. periodicActive is
        // not touched here.
        finishReport(position, ReportEvent.PERIODIC)
        startDraft(item, position, player.getPlaybackRate())
    }

    // Replaces any open draft without committing it. A caller that needs the previous span
    // reported must call finishReport first, as the seek and speed handlers do.
    @Synchronized
    fun startDraft(item: PlayerEngineItem, startPosition: Long, speed: Float) {
        verbose { "Preparing report draft: $startPosition (${item.hashCode()})" }
        pendingDraft = ReportDraft(item, startPosition, speed)
    }
}
