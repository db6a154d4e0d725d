/*
 * Builds warning text for items without metadata, naming the item by hash code.
 */
package app.progress.player

import progress.ProgressEvent

internal class NoMetadataMessage(private val progressItem: ProgressEvent) : () -> String {
    override fun invoke() = "No metadata available for item: ${this.progressItem.item.hashCode()}"
}
