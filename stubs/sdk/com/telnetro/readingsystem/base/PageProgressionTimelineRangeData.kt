// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A stretch of pages on the page progression timeline (both ends inclusive). */
data class PageProgressionTimelineRangeData(
    val start: PageProgressionTimelinePositionData,
    val end: PageProgressionTimelinePositionData,
)
