/*
 * Warning for an item without metadata, formatted from the item's hash code on each invocation.
 */
package app.flow

import app.format.MessageFormatter
import app.report.dispatch.ReportDispatchInfo

internal class NoMetadataMessage(private val item: ReportDispatchInfo): Function0<String> by {
    MessageFormatter.format(item.item.hashCode(), "No metadata available for item: ")
}
