/*
 * Builds on demand a warning identifying the event's item by hash code.
 */
package app.flow2

import app.reader.ReaderEvent

internal class MissingMetadataMessage(
    private val item: ReaderEvent
) : () -> String {
    override fun invoke(): String =
        "No metadata available for item: ${item.contentItem.hashCode()}"
}
