/*
 * Builds a PollingTimer's stop log line, reading the timer's name only when invoked.
 */
package app.consumption

class PollingTimerStopMessage(val pollingTimer: ConcurrentConsumptionTracker.PollingTimer) :
    () -> String {

    override fun invoke(): String = "Stopping ${this@PollingTimerStopMessage.pollingTimer.name}"
}
