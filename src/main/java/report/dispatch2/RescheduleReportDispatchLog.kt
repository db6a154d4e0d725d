/*
 * Supplies a fixed debug message as a () -> String object.
 */
package report.dispatch2

internal object RescheduleReportDispatchLog : () -> String {
    override fun invoke() = "Re-scheduling report dispatching on credentials update"
}
