package app.reader.report.model

import app.content.ContentItem

/**
 * One reader report: the item, when it was made, the reading position (ratio and selector), the
 * seconds read since the last report (null for a position change), why, and whether it ends the
 * reading session.
 */
data class ReportContent(
    val contentItem: ContentItem,
    val time: Long,
    val progress: Float,
    val position: String,
    val timeConsumed: Int?,
    val kind: ReportReason,
    val finished: Boolean,
)
