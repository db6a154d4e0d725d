/*
 * Holds a content item's position ratio, optional selector and optional change time.
 */
package app.progress

import java.time.OffsetDateTime
import app.content.ContentItem

data class ProgressDispatchInfo(
	val item: ContentItem,
	val dateChanged: OffsetDateTime?,
	val positionRatio: Float,
	val positionSelector: String?
)
