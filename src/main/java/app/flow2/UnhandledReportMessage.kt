/*
 * Supplies, on invocation, the fixed text for an unhandled reader report.
 */
package app.flow2

internal object UnhandledReportMessage : () -> String {
    override fun invoke(): String = "Unable to handle reader report"
}
