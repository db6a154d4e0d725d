/*
 * Supplies the debug line that the scheduler's auth observer logs before rescheduling.
 */
package report.dispatch2

internal object ScheduleOfferedLog: () -> String {
    override fun invoke() = "Scheduling offered report dispatching"
}
