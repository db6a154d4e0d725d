/*
 * Polls the server's device features while playback or reading is active, and raises a concurrent
 * consumption violation when the device is refused. start launches the reading and playback
 * activity jobs in the tracker's IO scope. Two PollingTimers, one per check, share that scope.
 * Each check goes through checkConcurrentPermissionInternal, which calls getDeviceFeatures and, on
 * Success(false), runs the caller's stop action and then setError. Error results are returned to
 * the caller without raising a violation.
 */
package app.consumption

import app.dispatch.LogHelper
import app.flow3.cancelAndLaunch
import app.playback.PlaybackErrorNotifier
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateDispatcher
import app.reader3.ReaderStateFlows
import app.action.ActionQueue
import kotlinx.coroutines.launch
import common.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.Timer
import kotlin.concurrent.schedule
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

class ConcurrentConsumptionTracker(
    val playbackStateDispatcher: PlaybackStateDispatcher,
    val readerStateDispatcher: ReaderStateFlows,
    val permissionSource: ConcurrentConsumptionRemoteDataSource,
    val playbackController: PlaybackController,
    val concurrentConsumptionErrorOperator: ConsumptionErrorOperator,
    val settingsProvider: PlaybackErrorNotifier,
) {

    // region State

    val scope: CoroutineScope = CoroutineScope(
        context = SupervisorJob() + Dispatchers.IO
    )


    /** Starts watching playback and reading: while either is active, its permission is polled. */
    fun start() {
        // Both jobs are siblings under the SupervisorJob, so a failure in one does not cancel the
        // other.
        scope.launch { InitReadingActivityJob(this@ConcurrentConsumptionTracker)(this) }
        scope.launch { InitPlaybackActivityJob(this@ConcurrentConsumptionTracker)(this) }
    }

    // region Timers

    val playbackPollingTimer = PollingTimer(
        name = "ConcurrentPlaybackPollingTimer",
        scope = scope,
        intervalMillis = PLAYBACK_POLL_INTERVAL,
        pollAction = ::checkConcurrentPlaybackPermission,
    )

    /**
     * Declared after scope on purpose: properties initialize in declaration order, so a scope
     * declared below would still be null when this timer captures it.
     */
    val readerPollingTimer = PollingTimer(
        name = "ConcurrentReaderPollingTimer",
        scope = scope,
        intervalMillis = PLAYBACK_POLL_INTERVAL,
        pollAction = ::checkConcurrentReadingPermission,
    )

    // endregion


    suspend fun checkConcurrentPlaybackPermission() = PlaybackPermissionReference(this)()

    /**
     * Each call builds a new ReadingPermissionReference around this tracker and invokes it; it is
     * the pollAction of readerPollingTimer.
     */
    suspend fun checkConcurrentReadingPermission() = ReadingPermissionReference(this)()

    /**
     * Returns the getDeviceFeatures result unchanged, where true means allowed. Success(true) and
     * Result.Error cause no side effect. Success(false) stops tracking and dispatches the
     * violation, so errorState becomes true and the error flow emits it.
     */
    internal suspend fun checkConcurrentPermissionInternal(
        stopTrackingAction: suspend () -> Unit,
    ): Result<Boolean> = permissionSource
        .getDeviceFeatures()
        .also { remoteResult ->
            if (remoteResult is Result.Success && !remoteResult.data) {
                // Stop tracking, dispatch error
                stopTrackingAction()
                // Runs only after stopTrackingAction has finished, so tracking is already halted
                // when listeners receive the violation.
                concurrentConsumptionErrorOperator.setError()
            }
        }

    class PollingTimer(
        val name: String,
        val scope: CoroutineScope,
        val intervalMillis: Long,
        val pollAction: suspend () -> Unit,
    ) {

        /**
         * Each timer has its own ActionQueue. Every tick of this timer passes it to
         * cancelAndLaunch as the job, so polls of one timer share it while the two timers do not.
         */
        val mutex: ActionQueue = ActionQueue()

        /**
         * Null while stopped; start and stop check it to decide whether a Timer exists.
         */
        private var timer: Timer? = null

        fun start() {
            LogHelper.info(this) { "Staring $name" }

            // Calling start again while running creates no second Timer or thread.
            if (timer == null) {
                timer = Timer(name, /* isDaemon = */ false).apply {
                    // A delay of 0 runs the first poll at once; after that the task repeats with a
                    // fixed delay of intervalMillis between runs.
                    schedule(
                        /* delay = */ 0L,
                        intervalMillis,
                    ) {
                        // The timer thread only launches the poll; pollAction itself runs in a
                        // coroutine on Dispatchers.IO.
                        scope.cancelAndLaunch(
                            job = mutex,
                            context = Dispatchers.IO,
                            block = { pollAction() },
                        )
                    }
                }
            }
        }

        /**
         * Cancels the timer. A poll that is running finishes: a refused poll pauses playback, and the
         * pause stops the timer while that poll still waits to report the violation.
         */
        fun stop() {
            LogHelper.info(this, PollingTimerStopMessage(this))
            timer?.cancel()
            // A cancelled java.util.Timer cannot be scheduled again, so clearing it lets the next
            // start build a fresh one.
            timer = null
        }
    }

    // endregion


    // region Init

    internal companion object {

        /**
         * 5 minutes, which is 300000 ms, used as the timer period.
         */
        val PLAYBACK_POLL_INTERVAL = 5.minutes
            .inWholeMilliseconds
        val READER_POLL_INTERVAL = 3.seconds
    }

    
    // endregion
}
