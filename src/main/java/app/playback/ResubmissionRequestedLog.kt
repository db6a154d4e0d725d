/*
 * Builds a message with the item id and source; a null source prints as "null".
 */
package app.playback

import app.catalog.ResourceType

class ResubmissionRequestedLog(
    private val itemId: String,
    private val source: ResourceType?
) : () -> String {
    override fun invoke() = "Resubmission requested for item $itemId ($source)"
}
