/*
 * Pairs a report id with a retry attempt number.
 */
package report.dispatch

internal data class DispatchInfo(val reportId: String, val retryAttempt: Int)
